/*
 * Memory helpers. getAvailableMemory reports free RAM from ActivityManager. getTotalMemory reads
 * total RAM from /proc/meminfo, stores it through MemoryPrefs and returns the stored value
 * afterwards. A singleton instance is built through SingletonHolder.
 */
package com.zenlanor.cma.cleanmemory;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils
{
  private static final String TAG = MemoryUtils.class.getSimpleName();
  
  /**
   * The byte parameter only lets SingletonHolder reach the private constructor.
   */
  MemoryUtils(byte paramByte)
  {
    this();
  }
  
  private MemoryUtils() {}
  
  public static MemoryUtils getInstance()
  {
    // The instance is created when SingletonHolder is first initialized, which the JVM does lazily
    // and once.
    return SingletonHolder.INSTANCE;
  }
  
  public static long getAvailableMemory(Context paramContext)
  {
    ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
    ((ActivityManager)paramContext.getApplicationContext().getSystemService("activity")).getMemoryInfo(localMemoryInfo);
    // Available RAM in bytes, as reported by the system at call time.
    return localMemoryInfo.availMem;
  }
  
  // Total RAM in bytes; read once from /proc/meminfo and cached in the preferences.
  public static long getTotalMemory(Context paramContext)
  {
    ((ActivityManager)paramContext.getSystemService("activity")).getMemoryInfo(new ActivityManager.MemoryInfo());
    long l = MemoryPrefs.getRamSize(paramContext);
    // Only a stored value of 0 triggers a read of /proc/meminfo.
    if (l == 0L)
    {
      BufferedReader localBufferedReader = null;
      l = 0L;
      try
      {
        FileReader localFileReader = new FileReader("/proc/meminfo");
        localBufferedReader = new BufferedReader(localFileReader, 2048);
        // The first line looks like "MemTotal:  3882756 kB". Split on whitespace, index 1 is
        // 3882756, which times 1024 gives 3975942144 bytes.
        l = Long.valueOf(localBufferedReader.readLine().split("\\s+")[1]) * 1024L;
        // Stored only after a successful parse. On failure 0 is returned and nothing is stored, so
        // the next call tries again.
        MemoryPrefs.setRamSize(paramContext, l);
      }
      catch (Exception localException)
      {
        Log.e(TAG, localException.toString());
      }
      finally
      {
        // The reader is null if opening the file failed, so it is closed only when it was created.
        if (localBufferedReader != null)
        {
          try
          {
            localBufferedReader.close();
          }
          catch (IOException localIOException) {}
        }
      }
    }
    return l;
  }
}
