/*
 * Receives the classify dialog's two option choices and its dismissal.
 */
package com.zenlanor.cma.allapp.bottom;

public interface ClassifyDialogCallback {

	void onDismiss();

	void onSmartClassify();

	void onRestoreClassify();

}
