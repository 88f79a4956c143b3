/*
 * Models a launcher shortcut item: a title, a launch intent, an icon, and fields for download and
 * push data. It is built empty, copied from an AppInfo, or pointed at an activity through
 * setActivity. writeToValues flattens it into ContentValues for the favorites store, and loadIcon
 * reads the icon back from the favorites row with the same id. Two flags decide how the icon is
 * stored: customIcon selects iconType 1, and iconFallback marks the default image, which is then
 * not saved as a blob. Equality and hashing rest on id.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.net.URISyntaxException;

public final class ShortcutInfo extends ItemInfo2 {
    /**
     * Where the shortcut came from ("moreapp" for the app-wall entry), or null.
     */
    String source;

    /**
     * An empty shortcut starts enabled, with iconIndex -1, not pinned, and itemType 1.
     */
    public ShortcutInfo() {
        enabled = true;
        iconIndex = -1;
        pinned = false;
        itemType = 1;
    }

    /**
     * The copy takes the AppInfo's title as a String, using "" for null, plus its intent, icon,
     * enabled state and flags.
     */
    public ShortcutInfo(AppInfo appInfo) {
        super(appInfo);
        enabled = true;
        iconIndex = -1;
        pinned = false;
        title2 = appInfo.title == null ? "" : appInfo.title.toString();
        if (appInfo.intent != null) {
            intent = new Intent(appInfo.intent);
            // setFlags replaces any flags the copied intent carried with FLAG_ACTIVITY_NEW_TASK
            // alone.
            intent.setFlags(0x10000000);
            intent.setPackage(appInfo.getPackageName());
        }
        customIcon = false;
        flags = 0;
        icon = appInfo.icon;
        // This replaces the enabled = true set above with the app's real state.
        enabled = appInfo.isEnabled();
        flags2 = appInfo.flags;
    }

    /**
     * Loads the icon once, on the first call with no icon, then returns the cached bitmap.
     * iconFallback records whether the model handed back its default bitmap.
     */
    public final Bitmap getIcon(AppDataStore model) {
        if (icon == null) {
            icon = model.getIconForIntent(intent);
            iconFallback = model.isDefaultBitmap(icon);
        }
        return icon;
    }

    /**
     * Points the shortcut at an activity with a MAIN/LAUNCHER intent. It uses
     * FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and sets itemType to 0.
     */
    final void setActivity(ComponentName componentname) {
        intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(componentname);
        intent.setFlags(0x10200000);
        itemType = 0;
    }

    @Override
    final void writeToValues(ContentValues contentvalues) {
        super.writeToValues(contentvalues);
        String s1;
        if (title2 != null) {
            s1 = title2.toString();
        } else {
            s1 = null;
        }
        contentvalues.put("title", s1);
        String s2;
        if (intent != null) {
            s2 = intent.toUri(0);
        } else {
            s2 = null;
        }
        contentvalues.put("intent", s2);
        String s3 = code;
        if (!TextUtils.isEmpty(s3)) {
            contentvalues.put("code", s3);
        }
        contentvalues.put("downloadDesc", downloadDesc);
        if(intent != null) {
            contentvalues.put("intent", intent.toUri(0));
        }
        contentvalues.put("googlePlay", googlePlay);
        // size is boxed because ContentValues.put takes an Integer.
        contentvalues.put("size", Integer.valueOf(size));
        contentvalues.put("version", version);
        contentvalues.put("appId", appId);
        // A live custom bitmap wins over icon. The icon fallback is only stored when itemType is
        // not 0.
        if (customIcon) {
            contentvalues.put("iconType", Integer.valueOf(1));
            if (customBitmap != null && !customBitmap.isRecycled()) {
                putIcon(contentvalues, customBitmap);
            } else if(itemType != 0){
                putIcon(contentvalues, icon);
            }
        } else {
            // Fallback and itemType-0 icons are not saved as blobs. Only the icon resource's
            // package and name are kept, when iconResource is set.
            if(!iconFallback && itemType != 0) {
                putIcon(contentvalues, icon);
            }
            contentvalues.put("iconType", Integer.valueOf(0));
            if (iconResource != null) {
                contentvalues.put("iconPackage", iconResource.packageName);
                contentvalues.put("iconResource", iconResource.resourceName);
            }
        }
    }



    /**
     * Prints only the title, or an empty one when title2 is null.
     */
    @Override
    public final String toString()
    {
        CharSequence charsequence;
        charsequence = title2;
        if(null == charsequence )
            charsequence = "";
        StringBuffer sb = new StringBuffer();
        sb.append("ShortcutInfo(title=").append(charsequence).append(')');
        return sb.toString();
    }

    /**
     * Loads the icon from the favorites row with this id; with no context or no row, icon is
     * left unchanged.
     */
    public final void loadIcon(Context context, AppDataStore model) {
        Bitmap bitmap = null;
        if(context != null) {
            Cursor cursor = context.getContentResolver().query(FavoritesContract.favoritesNotifyUri, new String []{
                            "iconType", "icon", "iconPackage", "iconResource", "intent"},
                    "_id=?", new String[]{String.valueOf(id)}, null);
            if(cursor != null) {
                // An empty result leaves icon untouched, and the cursor is closed in both
                // branches.
                if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                int icontype = cursor.getInt(0);
                // 0: icon from another package's resources, 1: bitmap stored in the row
                switch (icontype) {
                    // For resource icons the order is: the named resource in the other package,
                    // then the stored blob, then the model's default. Only the default sets
                    // iconFallback.
                    case 0: {
                        String iconPackage = cursor.getString(2);
                        String iconResource = cursor.getString(3);
                        PackageManager packageManager = context.getPackageManager();
                        Resources resources;
                        customIcon = false;
                        try {
                            Intent parsedIntent = Intent.parseUri(cursor.getString(4), 0);
                            if ((parsedIntent != null) && (parsedIntent.getComponent() != null)) {
                                ComponentName componentName = parsedIntent.getComponent();
                                if (componentName != null) {
                                    componentName.getClassName();
                                }
                            }
                        } catch (URISyntaxException e) {
                        }
                        try {
                            resources = packageManager.getResourcesForApplication(iconPackage);
                            if (resources != null) {
                                // The resource name goes to getIdentifier with no type or package,
                                // so it must be a full name such as "package:type/name".
                                int id = resources.getIdentifier(iconResource, null, null);
                                // Icons from the package named in the code use mode 2; all others
                                // use mode 1.
                                bitmap = IconFactory.createIcon(model.loadIconDrawable(resources, id),
                                        context, "com.storeos.ilauncher.iphonex.applelauncher".equalsIgnoreCase(iconPackage)
                                                ? 2 : 1);
                            }
                            // This is reached only if nothing above threw. A missing package
                            // raises NameNotFoundException, which skips it and leaves customIcon
                            // false.
                            customIcon = true;
                        } catch (Exception e) {
                        }
                        if(bitmap == null) {
                            bitmap = decodeIconFromCursor(cursor, context);
                        }
                        if(bitmap == null) {
                            bitmap = createDefaultIcon(model, context);
                            iconFallback = true;
                        }
                    }
                    break;
                    // A stored bitmap that decodes counts as a custom icon. Otherwise the default
                    // is used and marked as fallback.
                    case 1:
                        bitmap = decodeIconFromCursor(cursor, context);
                        if (bitmap == null) {
                            bitmap = createDefaultIcon(model, context);
                            customIcon = false;
                            iconFallback = true;
                        } else {
                            customIcon = true;
                        }
                        break;
                    // Any other iconType value gets the default icon.
                    default:
                        bitmap = createDefaultIcon(model, context);
                        iconFallback = true;
                        customIcon = false;
                        break;
                }
                // A found row always replaces icon, even with the default.
                icon = bitmap;
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            }
        }
    }

    /**
     * A null blob throws at data.length, and that exception is caught, so this returns null. Any
     * exception from decoding or createIcon also gives null.
     */
    private static Bitmap decodeIconFromCursor(Cursor cursor, Context context) {
        Bitmap bitmap = null;
        byte[] data = cursor.getBlob(1);
        try {
            bitmap = IconFactory.createIcon(BitmapFactory.decodeByteArray(data, 0, data.length), context);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Bitmap.createBitmap returns a separate bitmap holding the scaled default drawable.
     */
    private static Bitmap createDefaultIcon(AppDataStore model, Context context) {
        return Bitmap.createBitmap(IconFactory.createIcon(model.getDefaultDrawable(), context, 1));
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag;
        if (obj instanceof ShortcutInfo) {
            ShortcutInfo localShortcutInfo = (ShortcutInfo) obj;
            // Components are compared only when both intents exist and the other one names a
            // component; otherwise items match on id alone.
            flag = localShortcutInfo.intent != null && this.intent != null && localShortcutInfo.intent.getComponent() != null
                    ? localShortcutInfo.intent.getComponent().equals(intent.getComponent()) : true;
            // For example, two items with id 5 where one intent is null match. Two items with id 5
            // naming different components do not. Ids 5 and 6 never match.
            if(localShortcutInfo.id != this.id || !flag){
                flag = false;
            }else {
                flag = true;
            }
        }
        else {
            flag = false;
        }
        return flag;
    }

    @Override
    public final int hashCode() {
        // Only id, which equals always compares; components may differ only when an intent is
        // missing.
        return (int) (this.id ^ (this.id >>> 32));
    }

    /**
     * Returns the package of the intent's explicit component, or null when there is no intent or
     * no component.
     */
    public final String getPackageName() {
        String componentName = null;
        if (this.intent != null) {
            ComponentName common = this.intent.getComponent();
            if (common != null) {
                componentName = common.getPackageName();
            }
        }
        return componentName;
    }

    /**
     * Label shown and stored as the title column.
     */
    public CharSequence title2;

    /**
     * Only read by writeToValues, for the iconPackage and iconResource columns of non-custom
     * icons.
     */
    Intent.ShortcutIconResource iconResource;
    boolean customIcon;
    /**
     * Set when the icon is the model's default. writeToValues then skips storing the bitmap.
     */
    boolean iconFallback;
    public Bitmap icon;
    /**
     * Preferred over icon by writeToValues while customIcon is set and the bitmap is not recycled.
     */
    public Bitmap customBitmap;
    public Intent intent;
    public boolean enabled;
    int iconIndex;
    /**
     * These defaults are the literal strings "false" and "null", and they are written to the store
     * as text.
     */
    public String googlePlay = "false";
    public int size;
    public String appId = "null";
    public String code;
    public String downloadDesc;
    public String packageLabel;
    public boolean pinned;
    public boolean labelFlag;
    /**
     * Copied from AppInfo.flags by the copying constructor; nothing here writes it out.
     */
    int flags2;
    public String version;

    // ---- members for widget ----
    /** The shortcut was put on the desktop by a push message; pushId names that message. */
    public boolean fromPush;
    public int pushId;
}
