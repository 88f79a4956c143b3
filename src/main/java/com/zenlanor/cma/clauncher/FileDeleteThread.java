/*
 * Thread that deletes one file in the background and gives up after a fixed number of failed
 * attempts.
 */
package com.zenlanor.cma.clauncher;

import java.io.File;

final class FileDeleteThread
  extends Thread
{
  final LauncherProviderNew provider;
  final File file;

  FileDeleteThread(LauncherProviderNew launcherProviderNew, File file)
  {
    this.provider = launcherProviderNew;
    this.file = file;
  }
  
  public final void run()
  {
    int i = 0;
    // Retry the delete a few times, pausing between attempts
    while (!this.file.delete())
    {
      try
      {
        currentThread();
        Thread.sleep(200L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
      // The limit is checked after the pause, so there are six attempts and six 200 ms pauses
      // before giving up; an interrupted sleep still counts as an attempt.
      if (i >= 5) {
        break;
      }
      i++;
    }
  }
}
