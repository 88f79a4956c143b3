/*
 * Cache entry for one component, filled and rebuilt by AppDataStore; iconKey "n/a" means look up
 * by activity name.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;

public final class AppRecord {
	public String label;
	public Bitmap icon;
	public boolean dirty = false;
	public String iconKey = "n/a";
}
