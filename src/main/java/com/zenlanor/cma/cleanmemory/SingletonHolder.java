/*
 * Holds the MemoryUtils instance, built when this class is first initialized.
 */
package com.zenlanor.cma.cleanmemory;

final class SingletonHolder
{
  static final MemoryUtils INSTANCE = new MemoryUtils((byte) 0);
}
