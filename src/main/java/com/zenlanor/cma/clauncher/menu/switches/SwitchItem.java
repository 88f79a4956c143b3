/*
 * Base class for the settings grid tiles. setup inflates one of two layouts, stores the ImageView
 * as the root view's tag and keeps the root as view. setIcon, setTextColor2 and setLabel then
 * change that view, so setup must run before any of them. onAttached and onHide call the
 * subclass's registerReceiver and unregisterReceiver once per attach and hide cycle, guarded by
 * the registered flag.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.GridItem;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public abstract class SwitchItem extends GridItem {
    private int itemType;
    /**
     * True between onAttached and onHide. It stops a receiver from being registered twice, or
     * unregistered when it never was.
     */
    private boolean registered;
    private SwitchType switchId;

    public SwitchItem(Context context,
                      int itemType, SwitchType switchId) {
        super(context);
        this.context = context;
        this.itemType = itemType;
        this.switchId = switchId;
        this.registered = false;
    }

    public final SwitchType getSwitchId() {
        return switchId;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final void setIcon(int resId) {
        // The tag set in setup is the tile's ImageView, so no view lookup is needed.
        ImageView icon = (ImageView) view.getTag();
        icon.setImageResource(resId);
    }

    public final void setTextColor2(int textColorId) {
        // A missing or invalid colour resource throws, and the catch swallows it, so the text
        // keeps its previous colour.
        try {
            ColorStateList colorStateList = context.getResources().getColorStateList(textColorId);
            if (colorStateList != null) {
                TextView textView = (TextView) this.view.findViewById(R.id.text_view);
                textView.setTextColor(colorStateList);
            }
        } catch (Exception e) {
        }
    }

    public final void setLabel(String name) {
        TextView textView = (TextView) this.view.findViewById(R.id.text_view);
        textView.setText(name);
    }

    public final void setup(int iconId, int nameId) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        LinearLayout rootView;
        // Switch types from ordinal 12 on use the menu settings layout.
        if (switchId.ordinal() >= 12) {
            rootView = (LinearLayout) inflater.inflate(R.layout.menu_settings_grid_item, null);
        } else {
            rootView = (LinearLayout) inflater.inflate(R.layout.switches_settings_grid_item, null);
        }
        ImageView icon = (ImageView) rootView.findViewById(R.id.image_view);
        try {
            // A drawable that fails to load leaves the icon empty instead of aborting setup.
            icon.setImageDrawable(this.context.getResources().getDrawable(iconId));
        } catch (Exception e) {
        }
        TextView name = (TextView) rootView.findViewById(R.id.text_view);
        name.setText(nameId);
        // Subclasses and setIcon reach the icon through getTag instead of findViewById.
        rootView.setTag(icon);
        if (switchId.ordinal() >= 12) {
            // The menu settings layout also pushes the label down by size_8dp.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) name.getLayoutParams();
            params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.size_8dp);
            name.setLayoutParams(params);
        }
        this.view = rootView;
    }

    @Override
    public final void notifyUpdated() {
        // Shortcut tiles never pass the update notification on to GridItem.
        if (this.itemType != SwitchConfig.TYPE_SHORTCUT) {
            super.notifyUpdated();
        }
    }

    @Override
    public final void onAttached() {
        if (!this.registered) {
            registerReceiver();
            this.registered = true;
        }
    }

    protected abstract void registerReceiver();

    public final void onHide() {
        if (this.registered) {
            unregisterReceiver();
            this.registered = false;
        }
    }

    protected abstract void unregisterReceiver();
}
