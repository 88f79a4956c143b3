/*
 * Cell layout params for hotseat children. They compute a pixel frame only while locked to the
 * grid and leave x and y untouched otherwise.
 */
package com.zenlanor.cma.clauncher;

public final class HotseatLayoutParams extends com.zenlanor.cma.clauncher.CellLayout.LayoutParams {
    final CustomHotseat hotseat;

    public HotseatLayoutParams(final CustomHotseat hotseat, final int cellX, final int cellY, final int cellHSpan, final int cellVSpan) {
        super(cellX, cellY, cellHSpan, cellVSpan);
        this.hotseat = hotseat;
    }

    @Override
    public final void setupPosition(final int cellWidth, final int cellHeight, final int cellWidthGap, final int cellHeightGap) {
        if (isLockedToGrid) {
            // In RTL the roles swap: cellY picks the column and rtlIndex the row.
            int x = cellHSpan, y = cellVSpan,
                index = isRtl ? rtlIndex : normalIndex,
                cell = isRtl ? cellY : cellX;
            
            width = cellWidth * x + (x - 1) * cellWidthGap - leftMargin - rightMargin;
            height = cellHeight * y + (y - 1) * cellHeightGap - topMargin - bottomMargin;
            // Each earlier cell adds two gaps plus its width, with one more gap in front. Cell 2
            // with width 100 and gap 10 gives 5*10 + 200 = 250, plus the left margin and the
            // hotseat's startOffset.
            this.x = (cell * 2 + 1) * cellWidthGap + cell * cellWidth + leftMargin + hotseat.startOffset;
            this.y = (cellHeight + cellHeightGap) * index + topMargin;
        }
    }
}
