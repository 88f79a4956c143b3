/*
 * Forwards a tapped row to the dialog's item listener, then closes the dialog unless it is
 * single-choice, where it stays open after each pick.
 */
package com.zenlanor.cma;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemClickListener implements AdapterView.OnItemClickListener
{
  DialogItemClickListener(AlertParams params, AlertController holder)
  {
    this.params = params;
    this.holder = holder;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The listener runs before dismiss, so it is called while the dialog is still showing.
    params.itemListener.onClick(holder.dialog, position);
    if (!params.isSingleChoice) {
      holder.dialog.dismiss();
    }
  }
  
  final AlertController holder;
  final AlertParams params;
}
