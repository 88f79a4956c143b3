/*
 * Holds the position, size, type and identity of a workspace item and writes them into database
 * ContentValues. It also has helpers that encode an icon bitmap as PNG bytes. The copy constructor
 * copies the id, grid cell, spans, screen, type, container, goal intent and native title. It does
 * not copy title, flags, rank, dropPos, or the hidden, locked, fixed, folder and gesture flags.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ItemInfo2 {

    /**
     * Position fields start at -1 and spans start at 1, so a fresh item covers one cell and has no
     * placement yet.
     */
    public long id = -1;
    
    public long container = -1;
    
    int screen = -1;
    
    public int cellX = -1;

    public int cellY = -1;
    
    protected int spanX = 1;

    protected int spanY = 1;
    
    boolean isGesture = false;
    
    int[] dropPos = null;
    
    boolean isHidden = false;
    
    public boolean isLocked;

    public boolean isFixed;
    
    public String title = "";

    public boolean isFolder;
    
    public int flags = 0;

    public int rank = -1;

    int itemType;

    Intent goalIntent;

    String nativeTitle;

    ItemInfo2() {
    }

    ItemInfo2(ItemInfo2 info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        screen = info.screen;
        itemType = info.itemType;
        container = info.container;
        goalIntent = info.goalIntent;
        nativeTitle = info.nativeTitle;
    }
    /**
     * The item type is always written, but a gesture item writes nothing else. The goal intent is
     * stored as its URI string, and the native title is stored only when non-empty, so these keys
     * are left out rather than set to null.
     */
    void writeToValues(ContentValues values) {
        values.put("itemType", itemType);
        if (!isGesture) {
            values.put("container", container);
            values.put("screen", screen);
            values.put("cellX", cellX);
            values.put("cellY", cellY);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            if (goalIntent != null) {
                values.put("goal", goalIntent.toUri(0));
            }
            if (!TextUtils.isEmpty(nativeTitle)) {
                values.put("nativeTitle", nativeTitle);
            }
        }
    }

    static byte[] bitmapToBytes(Bitmap bitmap) {
        // Width times height times four is only the buffer's starting capacity. For example, a
        // 48x48 icon reserves 9216 bytes, and the stream grows if the PNG needs more.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        byte[] result = null;
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            result = out.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
        }

        // On a write failure the result is null, and putIcon passes that null on into the values.
        return result;
    }

    static void putIcon(ContentValues values, Bitmap icon) {
        // A null or recycled bitmap leaves the icon key out entirely.
        if (icon != null && !icon.isRecycled()) {
            values.put("icon", ItemInfo2.bitmapToBytes(icon));
        }
    }

    void onAdded() {
    }

    @Override
    public String toString() {
      return "Item(id=" + this.id + " type=" + this.itemType + " container=" + this.container + " screen=" + screen + " cellX=" + cellX
              + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + " isGesture=" + isGesture + " dropPos=" + dropPos
              + "  goal=" + goalIntent + "  nativeTitle=" + nativeTitle + ")";
    }
}
