/*
 * Orders FolderInfo objects by their order field, ascending.
 */
package com.zenlanor.cma.allapp.bottom;

import java.util.Comparator;

final class FolderOrderComparator implements Comparator {


	public final int compare(Object obj, Object obj1) {
		com.zenlanor.cma.allapp.bottom.FolderInfo folderinfo = (com.zenlanor.cma.allapp.bottom.FolderInfo) obj;
		com.zenlanor.cma.allapp.bottom.FolderInfo folderinfo1 = (com.zenlanor.cma.allapp.bottom.FolderInfo) obj1;
		// Returns -1, 0 or 1 by comparison rather than subtraction, so any int values order
		// correctly; orders 3 and 5 give -1.
		return ((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo)).order >= ((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo1)).order ?
				((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo)).order <= ((com.zenlanor.cma.allapp.bottom.FolderInfo) (folderinfo1)).order ? 0
				: 1
				: -1;
	}

	public FolderOrderComparator() {
	}
}
