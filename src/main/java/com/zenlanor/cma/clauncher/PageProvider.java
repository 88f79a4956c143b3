/*
 * Gives indexed access to page children, their count and a refresh hook.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

abstract interface PageProvider
{
  public abstract View getChildAt(int paramInt);
  
  public abstract int getPageChildCount();
  
  public abstract void refresh();
}
