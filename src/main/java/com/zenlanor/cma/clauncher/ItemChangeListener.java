/*
 * Callback that takes an int and a DropTarget; FolderOpenListener installs the folder's scroll
 * view as one.
 */
package com.zenlanor.cma.clauncher;

public interface ItemChangeListener {
    void onItemChanged(int i, DropTarget dropTarget);
}
