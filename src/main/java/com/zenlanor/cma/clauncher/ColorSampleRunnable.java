/*
 * Estimates the wallpaper's brightness as the average luminance over a sampled pixel grid and
 * stores it in preferences. It then notifies the launcher and posts WaveRefreshRunnable to the UI
 * thread to redraw the waves.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.zenlanor.cma.PreferencesManager;

final class ColorSampleRunnable implements Runnable {
  final Launcher launcher;

  ColorSampleRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
	try {
	    Bitmap wallpaper = WallpaperCache.getWallpaperBitmap();
	    if (wallpaper != null) {
	      Rect rect = new Rect(0, 0, wallpaper.getWidth(), wallpaper.getHeight());
	      double totalGrayscale = 0.0D;
	      int sampleCount = 0;
	      // Average luminance of every fifth pixel in both directions.
	       for (int x = rect.left; x < rect.right; x += 5) {
	        for (int y = rect.top; y < rect.bottom; y += 5) {
	          // If the bitmap is recycled mid-scan, the run ends without storing anything.
	          if (wallpaper.isRecycled()) {
	        	  return;
	          }
	          try {
	            int color = wallpaper.getPixel(x, y);
	            // The weights 0.299, 0.587 and 0.114 sum to 1, so white gives 255 and black gives
	            // 0, and the stored average stays within 0 to 255.
	            totalGrayscale += ((color >> 16) & 0xFF) * 0.299D + ((color >> 8) & 0xFF) * 0.587D + (color & 0xFF) * 0.114D;
	            sampleCount += 1;
	          } catch (Exception e) {
	        	  // A failed pixel read also ends the run without storing anything.
	        	  Log.e("Launcher", e.toString());
	        	  return;
	          }
	        }
	      } 
	       PreferencesManager.getInstance().setWallpaperColor((float) (totalGrayscale / sampleCount));
	       launcher.onWallpaperColorSampled();
	       launcher.runOnUiThread(new WaveRefreshRunnable(this));
	    }
	  }catch (Exception ee) {
		  Log.e("app2", "ca error",ee);  
		  return;
	  } catch (Error e) {
	}
  }
}
