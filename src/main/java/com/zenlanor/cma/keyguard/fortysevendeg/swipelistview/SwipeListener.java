/*
 * Implements SwipeCallback with empty methods, so both item events are ignored unless overridden.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

public class SwipeListener implements SwipeCallback {

    @Override
    public void onItemsDismissed(int[] positions) {


    }

    @Override
    public void onItemSwiped(int position, int action, boolean swipeRight) {


    }
}
