/*
 * Stores the total RAM size, in bytes, in a private SharedPreferences file. The prefs object is
 * cached statically from the first Context passed in.
 */
package com.zenlanor.cma.cleanmemory;

import android.content.Context;
import android.content.SharedPreferences;

public final class MemoryPrefs
{
  private static SharedPreferences prefs;
  
  private static final SharedPreferences getPrefs(Context paramContext)
  {
    if (prefs == null) {
      prefs = paramContext.getSharedPreferences("DoctorOptim", Context.MODE_PRIVATE);
    }
    return prefs;
  }
  
  public static long getRamSize(Context paramContext)
  {
    SharedPreferences localSharedPreferences = getPrefs(paramContext);
    // Returns 0 when nothing was stored yet. getTotalMemory treats 0 as "not read".
    return localSharedPreferences.getLong("ram_size", 0L);
  }
  
  public static void setRamSize(Context paramContext, long paramLong)
  {
    // commit() writes synchronously on the calling thread.
    getPrefs(paramContext).edit().putLong("ram_size", paramLong).commit();
  }
}
