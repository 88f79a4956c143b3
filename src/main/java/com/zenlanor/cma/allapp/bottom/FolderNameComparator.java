/*
 * Orders FolderInfo objects by title with the Collator passed in, so the order follows that
 * Collator's locale rules. When either title is null it returns 1 without comparing.
 */
package com.zenlanor.cma.allapp.bottom;

import java.text.Collator;
import java.util.Comparator;

final class FolderNameComparator implements Comparator {

	//collator是在AppListSaveTask中传进来的，用来排序的
	FolderNameComparator(AppListHolder appListHolder, Collator collator) {
		this.appListHolder = appListHolder;
		this.collator = collator;
	}

	public final int compare(Object obj, Object obj1) {
		com.zenlanor.cma.allapp.bottom.FolderInfo folderinfo =
				(com.zenlanor.cma.allapp.bottom.FolderInfo) obj;
		com.zenlanor.cma.allapp.bottom.FolderInfo folderinfo1 =
				(com.zenlanor.cma.allapp.bottom.FolderInfo) obj1;
		// Example: with both titles set, "Games" against "Tools" gives a negative result from the
		// Collator.
		return ((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo)).title != null && ((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo1)).title != null ?
				collator.compare(((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo)).title, ((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo1)).title) :
				1;
	}

	Collator collator;
	AppListHolder appListHolder;
}
