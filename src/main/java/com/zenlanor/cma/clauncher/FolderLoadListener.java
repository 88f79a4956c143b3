package com.zenlanor.cma.clauncher;

/**
 * Reloads the folder with its stored anchor and items whenever the watched data changes.
 */
final class FolderLoadListener implements Invalidatable {
    final Folder folder;

    FolderLoadListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onChanged() {
        Folder.access$5800(this.folder, this.folder.loadAnchor, this.folder.loadItems);
    }
}
