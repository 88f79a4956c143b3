/*
 * Declares no fields or methods, only a public no-argument constructor.
 */
package com.zenlanor.cma.clauncher;

public final class LauncherConstants
{
  public LauncherConstants()
  {
  }
}
