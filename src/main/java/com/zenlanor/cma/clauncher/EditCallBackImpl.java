/*
 * Holds the picker layout so the field's tag can reach it; it adds no behaviour.
 */
package com.zenlanor.cma.clauncher;

/**
 * The app picker's tag on its name field (FolderTag): the field belongs to this picker.
 */
final class EditCallBackImpl implements FolderTag {
    final SelectAppLayout layout;

    EditCallBackImpl(SelectAppLayout layout) {
        this.layout = layout;
    }
}
