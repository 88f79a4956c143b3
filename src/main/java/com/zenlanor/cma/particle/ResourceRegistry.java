/*
 * Static name registry shared by the whole process. Names can be registered once each, and a name
 * counts as registered if it is in registeredNames or in excludedNames. Both methods lock on the
 * class, so additions and lookups don't interleave.
 */
package com.zenlanor.cma.particle;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public final class ResourceRegistry {

	private static Resources resources = null;
	public static boolean loaded = false;
	public static List<String> registeredNames = new ArrayList<String>();
	public static List<String> excludedNames = new ArrayList<String>();
	
	public static Resources getResources() {
		return resources;
	}

	public synchronized static void register(String objname) {
		// Null and duplicate names are ignored.
		if ((null != objname) && (!registeredNames.contains(objname))) {
			registeredNames.add(objname);
		}
	}
	
	public synchronized static boolean isRegistered(String objname) {
		boolean rst = false;
		// A null name always returns false.
		if (objname != null) {
			rst = registeredNames.contains(objname);
			if (!rst) {
				rst = excludedNames.contains(objname);
			}
		}
		return rst;
	}
}
