/*
 * Plain holder pairing a context with a recommend callback.
 */
package com.zenlanor.cma;

import android.content.Context;

import com.zenlanor.cma.recommend.RecommendCallback;

final class RecommendCard {
    Context context;
    RecommendCallback recommendItem;
}
