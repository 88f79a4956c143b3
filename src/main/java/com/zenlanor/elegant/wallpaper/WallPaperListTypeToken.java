/*
 * Subclassing TypeToken fixes List<WallPaperUnit> as the superclass type argument, which Gson
 * reads back at runtime. The activity reference is only stored.
 */
package com.zenlanor.elegant.wallpaper;

import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

/**
 * Carries the generic type List<WallPaperUnit> for Gson.
 */
final class WallPaperListTypeToken extends com.google.gson.reflect.TypeToken<List<WallPaperUnit>>
{

    final WallPaperBrowseActivity activity;

    WallPaperListTypeToken(WallPaperBrowseActivity wallpaperbrowseactivity)
    {
        activity = wallpaperbrowseactivity;
    }
}
