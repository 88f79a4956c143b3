/*
 * Declares one method by which an object reports an integer count.
 */
package com.zenlanor.elegant.widget;

public abstract interface CountProvider
{
  public abstract int getCount();
}
