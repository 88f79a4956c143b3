package com.zenlanor.elegant.wallpaper;

import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.List;

/**
 * Carries the generic type List<WallPaperUnit> for the c_2 superclass.
 */
final class WallPaperListTypeToken extends com.g.b.b.c_2<List<WallPaperUnit>>
{

    final WallPaperBrowseActivity activity;

    WallPaperListTypeToken(WallPaperBrowseActivity wallpaperbrowseactivity)
    {
        activity = wallpaperbrowseactivity;
    }
}
