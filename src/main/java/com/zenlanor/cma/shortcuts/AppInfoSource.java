/*
 * Source of app entries that can be loaded as a list and then closed.
 */
package com.zenlanor.cma.shortcuts;

import java.util.List;

public abstract interface AppInfoSource
{
  public abstract List<AppInfo> loadAppInfos();
  
  public abstract void close();
}
