/*
 * Pool of empty ViewInfo holders. create() runs during ObjectPool's constructor, before layout is
 * assigned, so it must not use it.
 */
package com.zenlanor.cma.weather.threedimensions;

final class ViewInfoPool extends ObjectPool<ViewInfo> {
    final ThreeDimensionsFrameLayout layout;

    ViewInfoPool(ThreeDimensionsFrameLayout layout) {
        super();
        this.layout = layout;
    }

    protected final ViewInfo create() {
        ViewInfo viewInfo = new ViewInfo((byte) 0);
        return viewInfo;
    }
}
