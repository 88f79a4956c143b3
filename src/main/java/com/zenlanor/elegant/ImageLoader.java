/*
 * A stateless singleton, created when the class loads, that passes each request, target file and
 * tag type unchanged to the AppDataManager singleton, so callers can hold one loader without
 * reaching the manager themselves.
 */
package com.zenlanor.elegant;

import com.zenlanor.elegant.model.ImageLoadRequest;

import java.io.File;

/**
 * Entry to AppDataManager's image loading for the theme lists.
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Same as AppDataManager.loadImageFile.
     */
    public void loadImage(ImageLoadRequest request, File file, int tagType) {
        AppDataManager.getInstance().loadImageFile(request, file, tagType);
    }
}
