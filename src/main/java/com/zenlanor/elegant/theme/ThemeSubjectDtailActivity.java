/*
 * Adds type 64 to the parent's mapping as a ThemeSubjectDetailFragment that takes the extras as
 * arguments; types 32 and 16 still go to ThemeDetailsActivity.
 */
package com.zenlanor.elegant.theme;

import android.support.v4.app.Fragment;

import com.zenlanor.elegant.theme.fragment.ThemeSubjectDetailFragment;

/**
 * The themes of one theme collection (subject): fragment type 64 with the extras "id", "title"
 * and "description".
 */
public class ThemeSubjectDtailActivity extends ThemeDetailsActivity {

    /** Fragment type of a subject's theme list. */
    public static final int TYPE_SUBJECT = 64;

    @Override
    protected Fragment createFragment(int type) {
        return type == TYPE_SUBJECT ? listFragment(new ThemeSubjectDetailFragment())
                : super.createFragment(type);
    }
}
