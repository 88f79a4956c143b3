/*
 * Long-press callback that takes the pressed view and returns a boolean result.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.View;

public abstract interface AppItemLongClickListener
{
  public abstract boolean onAppLongClick(View paramView);
}
