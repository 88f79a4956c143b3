/*
 * Lets image-loading code get a url from any model without knowing its type.
 */
package com.zenlanor.elegant.model;

/**
 * A model that carries the url of the image shown for it.
 */
public interface ImageSourceModel {

    String getImageUrl();
}
