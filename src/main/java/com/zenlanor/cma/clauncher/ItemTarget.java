/*
 * Mutable holder of a label with an index and a position, both starting at -1 until they are set.
 */
package com.zenlanor.cma.clauncher;

public final class ItemTarget {
  public String label;
  public int index;
  public int position;
  
  public ItemTarget() {
    super();
    index = -1;
    position = -1;
  }
}
