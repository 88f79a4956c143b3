package com.zenlanor.cma.clauncher;

/**
 * The hover alarm of a folder drag: shifts the items so the empty cell moves to the hovered cell.
 */
final class FolderLoadListener implements Invalidatable {
    final Folder folder;

    FolderLoadListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void invalidate() {
        Folder.shiftItemsToCell(this.folder, this.folder.dragOriginCell, this.folder.dragCell);
    }
}
