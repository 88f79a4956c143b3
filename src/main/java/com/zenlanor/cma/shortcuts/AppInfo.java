/*
 * Plain holder that pairs a shortcut name with a package name and an activity name.
 */
package com.zenlanor.cma.shortcuts;

public final class AppInfo
{
	public String name;
	public String packageName;
	public String activityName;
}
