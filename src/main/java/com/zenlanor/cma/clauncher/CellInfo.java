/*
 * Mutable holder for a view's cell position, span and screen; cellX and cellY stay -1 until they
 * are set.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class CellInfo
{
    View view;
    int spanX;
    int spanY;
    int cellX;
    int cellY;
    int screen;

    CellInfo()
    {
        cellX = -1;
        cellY = -1;
    }

    public final String toString()
    {
        // A fresh instance prints as Cell[view=null, x=-1, y=-1]; the spans and screen are not
        // printed.
        return (new StringBuilder("Cell[view=")).append(view != null ? ((Object) (view.getClass())) : "null").append(", x=").append(cellX).append(", y=").append(cellY).append("]").toString();
    }
}
