/*
 * Lets callers request invalidate() on any implementing type.
 */
package com.zenlanor.cma.clauncher;

public abstract interface Invalidatable
{
  public abstract void invalidate();
}
