/*
 * Orders SelectableApp entries by title through LauncherModel.compareTitles, treating a null title
 * as an empty string. When two titles compare equal it falls back to the component names, so apps
 * with the same title still get a fixed order.
 */
package com.zenlanor.cma.clauncher;

import java.util.Comparator;

final class AppTitleComparator implements Comparator {
	AppTitleComparator(ChooseApps chooseapps) {
		chooseApps = chooseapps;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		SelectableApp selectableapp = (SelectableApp) obj;
		SelectableApp selectableapp1 = (SelectableApp) obj1;
		int i = LauncherModel.compareTitles(
				selectableapp.appInfo.title == null ? ""
						: selectableapp.appInfo.title
								.toString(),
				selectableapp1.appInfo.title == null ? ""
						: selectableapp1.appInfo.title
								.toString());
		if (i == 0) {
			return selectableapp.appInfo.componentName
					.compareTo(selectableapp1.appInfo.componentName);
		} else {
			return i;
		}
	}

	final ChooseApps chooseApps;
}
