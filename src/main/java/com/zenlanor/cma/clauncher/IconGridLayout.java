/*
 * Works out pixel sizes and offsets for a grid of cells from the screen size, the status bar
 * height, ClingOverlay settings, the given mode and the device brand and model. The constructor
 * sets each field in turn, and later values read earlier ones, so the order of the steps matters.
 * Most values come from a positive ClingOverlay field when one is set, and otherwise from dp
 * constants chosen by mode and device. The last step turns any leftover height into
 * verticalOffset, and getIconBounds builds a Rect from the finished fields.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class IconGridLayout {
    Context context;

    int bottomPadding;
    int workspaceHeight;
    int leftMargin;
    int verticalOffset;
    int topOffset;
    int statusBarHeight;
    int iconSize;
    int cellSpacing;
    int horizontalMargin;
    int pageMargin;
    int sideMargin;
    int cellHeight;
    int contentWidth;
    /**
     * columns holds ClingOverlay.resolveCount, and the height calculation treats it as the total
     * number of cells; columnCount is the number of cells per row.
     */
    int columns;
    int columnCount;
    int layoutType;
    int mode;
    int screenWidth;
    Resources resources;

    /**
     * Only modes 34, 35 and 36 pick special branches; any other mode keeps the default value at
     * every step.
     */
    public IconGridLayout(Context context, int i, int j) {
        this.context = context;
        mode = i;
        layoutType = j;
        columns = ClingOverlay.resolveCount;
        resources = context.getResources();
        statusBarHeight = resources.getDimensionPixelSize(R.dimen.status_bar_height);
        workspaceHeight = LauncherApplication.getScreenHeight();
        screenWidth = LauncherApplication.getScreenWidth();
        // For one brand, columnCount is 2 when resolveCount is 2 and 3 otherwise; every other
        // brand takes ClingOverlay.columnCount.
        if ("Xiaomi".equalsIgnoreCase(Build.BRAND)) {
            if (columns == 2) {
                columnCount = 2;
            } else {
                columnCount = 3;
            }
        } else {
            columnCount = ClingOverlay.columnCount;
        }
        int myi;
        // iconSize is a positive ClingOverlay.titleHeight if one is set. Otherwise it is 64dp,
        // reduced to 50dp or 56dp on certain devices in mode 34, or raised to 65dp in mode 35.
        if (ClingOverlay.titleHeight > 0) {
            myi = ClingOverlay.titleHeight;
        } else {
            myi = ClingOverlay.dpToPx(64);
            String s1 = Build.BRAND;
            String modelName = Build.MODEL;
            if (mode == 34) {
                if ("samsung".equalsIgnoreCase(s1)) {
                    myi = ClingOverlay.dpToPx(50);
                } else if (("MI 4W".equalsIgnoreCase(modelName) || "MI 3".equalsIgnoreCase(Build.MODEL))) {
                    myi = ClingOverlay.dpToPx(56);
                }
            } else if (mode == 35) {
                myi = ClingOverlay.dpToPx(65);
            }
        }
        iconSize = myi;
        // cellSpacing is a positive ClingOverlay.buttonHeight if set. Otherwise it is 48dp,
        // changed to 91dp or 100dp for one brand in mode 34 and to 0 in mode 36.
        if (ClingOverlay.buttonHeight > 0) {
            myi = ClingOverlay.buttonHeight;
        } else {
            myi = ClingOverlay.dpToPx(48);
            String s2 = Build.BRAND;
            if (mode == 34) {
                if ("Xiaomi".equalsIgnoreCase(s2)) {
                    if (("MI 4W".equalsIgnoreCase(Build.MODEL)) || ("MI 3".equalsIgnoreCase(Build.MODEL))) {
                        myi = ClingOverlay.dpToPx(91);
                    } else {
                        myi = ClingOverlay.dpToPx(100);
                    }
                }
            } else if (mode == 36) {
                myi = 0;
            }
        }
        cellSpacing = myi;
        // bottomPadding is a positive ClingOverlay.alwaysUseHeight if set. Otherwise it is 0,
        // except 48dp for one brand in mode 34 and 39dp in mode 36.
        if (ClingOverlay.alwaysUseHeight > 0) {
            myi = ClingOverlay.alwaysUseHeight;
        } else {
            String s1 = Build.BRAND;
            if (mode == 34) {
                myi = 0;
                if ("Xiaomi".equalsIgnoreCase(s1)) {
                    myi = ClingOverlay.dpToPx(48);
                }
            } else if (mode == 36) {
                myi = ClingOverlay.dpToPx(39);
            } else {
                myi = 0;
            }
        }
        bottomPadding = myi;
        // horizontalMargin starts at 16dp, which is kept outside modes 34 and 35. Mode 34 uses 6dp
        // for one brand, 20dp, 60dp or 30dp for two-per-row layouts depending on the model, and 0
        // for anything else. Mode 35 uses 27dp from SDK 19 on and 25dp below that.
        myi = ClingOverlay.dpToPx(16);
        String s3 = Build.BRAND;
        Log.i("app2", (new StringBuilder("brand=")).append(s3).append(" model=").append(Build.MODEL).toString());
        if (mode == 34) {
            if ("Xiaomi".equalsIgnoreCase(s3)) {
                myi = ClingOverlay.dpToPx(6);
            } else if (columnCount == 2) {
                if ("Lenovo S960".equalsIgnoreCase(Build.MODEL)) {
                    myi = ClingOverlay.dpToPx(20);
                } else if ("Lenovo A850".equalsIgnoreCase(Build.MODEL)) {
                    myi = ClingOverlay.dpToPx(60);
                } else {
                    myi = ClingOverlay.dpToPx(30);
                }
            } else {
                myi = 0;
            }
        } else if (mode == 35) {
            if (DeviceUtils.getSdkVersion() >= 19) {
                myi = ClingOverlay.dpToPx(27);
            } else {
                myi = ClingOverlay.dpToPx(25);
            }
        }
        // On screens with a density below 2.0 a positive margin is halved by integer division, so
        // 41 px becomes 20.
        if (myi > 0 && LauncherApplication.getDensity() < 2.0F) {
            myi /= 2;
        }
        horizontalMargin = myi;
        // pageMargin defaults to 10dp, with per-mode and per-model values such as 29dp, 0, 4dp, or
        // 30dp when DeviceUtils.needsExtraMargin is true. It then gets the same low-density
        // halving.
        myi = ClingOverlay.dpToPx(10);
        if (mode == 34) {
            if ("Xiaomi".equalsIgnoreCase(s3)) {
                myi = ClingOverlay.dpToPx(29);
            } else if ("samsung".equalsIgnoreCase(s3)) {
                if ("GT-I8552".equalsIgnoreCase(Build.MODEL)) {
                    myi = 0;
                } else {
                    myi = ClingOverlay.dpToPx(10);
                }
            }
        } else if (mode == 35) {
            myi = ClingOverlay.dpToPx(10);
            if ("LG-D802".equalsIgnoreCase(Build.MODEL)) {
                myi = ClingOverlay.dpToPx(4);
            }
        } else if (mode == 36) {
            if (DeviceUtils.needsExtraMargin()) {
                myi = ClingOverlay.dpToPx(30);
            } else {
                myi = ClingOverlay.dpToPx(10);
            }
        }
        if (myi > 0 && LauncherApplication.getDensity() < 2.0F) {
            myi /= 2;
        }
        pageMargin = myi;
        // leftMargin copies pageMargin, except that it is 0 for one brand in mode 34. A zero here
        // later stops verticalOffset from being halved and makes getIconBounds leave
        // verticalOffset out.
        int l = pageMargin;
        if (mode == 34) {
            myi = l;
            if ("Xiaomi".equalsIgnoreCase(s3)) {
                myi = 0;
            }
        } else {
            myi = l;
        }
        leftMargin = myi;
        // sideMargin is non-zero only in mode 34, where it is 15dp, 20dp for one brand or 0 for
        // another. It is added above and below the grid, so its value counts twice.
        if (mode == 34) {
            if ("Xiaomi".equalsIgnoreCase(s3)) {
                myi = 0;
            } else if ("Huawei".equalsIgnoreCase(s3)) {
                myi = ClingOverlay.dpToPx(20);
            } else {
                myi = ClingOverlay.dpToPx(15);
            }
        } else {
            myi = 0;
        }
        sideMargin = myi;
        // contentWidth is a positive ClingOverlay.spareHeight if set. In modes 35 and 36 it is the
        // screen width minus horizontalMargin on both sides, for example 1080 − 2·81 = 918 px.
        // Mode 34 uses per-brand dp values, or half the screen width minus sideMargin for one
        // brand with at most two cells, which is why sideMargin is computed first.
        if (ClingOverlay.spareHeight > 0) {
            myi = ClingOverlay.spareHeight;
        } else {
            myi = ClingOverlay.dpToPx(128);
            if (mode == 34) {
                if ("Xiaomi".equalsIgnoreCase(s3)) {
                    if (columns <= 2) {
                        myi = screenWidth / 2 - sideMargin;
                    } else {
                        myi = ClingOverlay.dpToPx(118);
                    }
                } else if ("samsung".equalsIgnoreCase(s3)) {
                    if (columnCount == 2) {
                        myi = ClingOverlay.dpToPx(138);
                    } else {
                        myi = ClingOverlay.dpToPx(111);
                    }
                } else if ("Lenovo".equalsIgnoreCase(s3)) {
                    if ("Lenovo S960".equalsIgnoreCase(Build.MODEL)) {
                        myi = ClingOverlay.dpToPx(145);
                    } else {
                        myi = ClingOverlay.dpToPx(133);
                    }
                }
            } else if (mode == 35) {
                myi = screenWidth - horizontalMargin * 2;
            } else if (mode == 36) {
                myi = screenWidth - horizontalMargin * 2;
            }
        }
        contentWidth = myi;
        // cellHeight is a positive ClingOverlay.resolveItemHeight if set. Otherwise it is 115dp,
        // with per-device values in mode 34, 48dp in mode 35 and 64dp in mode 36.
        if (ClingOverlay.resolveItemHeight > 0) {
            myi = ClingOverlay.resolveItemHeight;
        } else {
            myi = ClingOverlay.dpToPx(115);
            if (mode == 34) {
                if ("Xiaomi".equalsIgnoreCase(s3)) {
                    if (("MI 4W".equalsIgnoreCase(Build.MODEL)) || ("MI 3".equalsIgnoreCase(Build.MODEL))) {
                        myi = ClingOverlay.dpToPx(103);
                    } else {
                        myi = ClingOverlay.dpToPx(106);
                    }
                } else if ("samsung".equalsIgnoreCase(s3)) {
                    myi = ClingOverlay.dpToPx(115);
                } else if ("Lenovo".equalsIgnoreCase(s3)) {
                    if ("Lenovo S960".equalsIgnoreCase(Build.MODEL)) {
                        myi = ClingOverlay.dpToPx(110);
                    } else {
                        myi = ClingOverlay.dpToPx(125);
                    }
                } else if ("Huawei".equalsIgnoreCase(s3)) {
                    if ("HUAWEI A199".equalsIgnoreCase(Build.MODEL)) {
                        myi = ClingOverlay.dpToPx(140);
                    } else {
                        myi = ClingOverlay.dpToPx(120);
                    }
                }
            } else if (mode == 35) {
                myi = ClingOverlay.dpToPx(48);
            } else if (mode == 36) {
                myi = ClingOverlay.dpToPx(64);
            }
        }
        cellHeight = myi;
        topOffset = 0;
        // verticalOffset stays equal to pageMargin unless the grid turns out to be shorter than
        // the space available.
        verticalOffset = pageMargin;
        // This is the height left for the grid after the margins, icon size, spacing, padding,
        // topOffset and status bar are taken away.
        myi = workspaceHeight - pageMargin - leftMargin - iconSize - cellSpacing - bottomPadding - topOffset - statusBarHeight;
        int k;
        // Mode 34 places columnCount cells per row, so the row count is columns divided by
        // columnCount, rounded up: 7 cells at 3 per row give 3 rows. Other modes stack one cell
        // per row. k is the grid height, including sideMargin above and below.
        if (mode == 34) {
            if (columns % columnCount == 0) {
                i = columns / columnCount;
            } else {
                i = columns / columnCount + 1;
            }
            k = i * cellHeight + sideMargin * 2;
        } else {
            k = columns * cellHeight + sideMargin * 2;
        }
        // When the grid fits, the leftover height becomes verticalOffset, halved if leftMargin >
        // 0. For example, a workspace of 1920, status bar 72, k 900, iconSize 192, cellSpacing
        // 144, bottomPadding 0 and margins of 30 pass the test (900 < 1452) and give 612, halved
        // to 306.
        if (k < myi) {
            myi = workspaceHeight - topOffset - statusBarHeight - (k + iconSize + bottomPadding + cellSpacing);
            if (leftMargin > 0) {
                myi /= 2;
            }
            verticalOffset = myi;
        }
    }

    /**
     * The top is cellSpacing plus bottomPadding plus topOffset, plus verticalOffset when
     * leftMargin > 0, and it is shifted on three specific models. The width is the screen width
     * minus both horizontal margins when bottomPadding is set; otherwise it is half of that, or a
     * third on one model.
     */
    public final Rect getIconBounds() {
        int i = ClingOverlay.dpToPx(19);
        int j = ClingOverlay.dpToPx(29);
        int myi = horizontalMargin;
        int hashBelow;
        if (leftMargin > 0) {
            hashBelow = verticalOffset + cellSpacing + bottomPadding;
        } else {
            hashBelow = cellSpacing + bottomPadding;
        }
        hashBelow = hashBelow + topOffset;
        if ("HUAWEI MT1-U06".equalsIgnoreCase(Build.MODEL)) {
            hashBelow += ClingOverlay.dpToPx(33);
        } else if ("LG-D858".equalsIgnoreCase(Build.MODEL)) {
            hashBelow -= ClingOverlay.dpToPx(30);
        } else if ("N1T".equalsIgnoreCase(Build.MODEL)) {
            hashBelow += ClingOverlay.dpToPx(20);
        }
        int k = screenWidth;
        int l = horizontalMargin;
        int i1;
        if ("Lenovo S960".equalsIgnoreCase(Build.MODEL)) {
            i1 = 3;
        } else {
            i1 = 2;
        }
        int width;
        if (bottomPadding > 0) {
            width = k - l * 2;
        } else {
            width = (k - l * 2) / i1;
        }
        int right = width + myi + i;
        if (bottomPadding > 0) {
            width = bottomPadding;
        } else {
            width = cellSpacing;
        }
        Rect rect = new Rect(horizontalMargin, hashBelow, right, width + hashBelow + j);
        // The vertical shift equals minus bottomPadding, or minus cellSpacing when bottomPadding
        // is 0. The result spans from that amount above the computed top to 29dp below it, and
        // from 19dp left of horizontalMargin to horizontalMargin plus the width. For example,
        // horizontalMargin 40, top 300, a shift of 144 and width 1000, with 19dp as 57 px and 29dp
        // as 87 px, give (−17, 156, 1040, 387).
        rect.offset(-i, j - rect.height());
        return rect;
    }
}
