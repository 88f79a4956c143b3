/*
 * Sorts apps into category folders using the configs from FolderConfigLoader. initCategories loads
 * the configs into a static array that every instance shares and, when asked, fills one FolderInfo
 * bucket per config; findCategory reads the same array to map one package name to its config. A
 * package matches a config through an entry in packageFolderMap or by fully matching one of the
 * regular expressions in extraPackages. Configs are tried in array order, so the first match wins.
 * findCategory returns null until initCategories has loaded the configs.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.cma.allapp.bottom.FolderConfig;
import com.zenlanor.cma.allapp.bottom.FolderConfigLoader;
import com.zenlanor.cma.allapp.bottom.FolderInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class AppCategoryHelper {
    /**
     * Loaded once per process by initCategories and not reset here.
     */
    private static FolderConfig[] categories = null;
    FolderInfo[] buckets;
    private int pageCount = 0;
    private int startPage = 0;
    private int columnCount = 2;

    public static FolderConfig findCategory(String str) {
        FolderConfig[] folderConfigArr = categories;
        if (folderConfigArr == null) {
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        for (FolderConfig folderConfig : folderConfigArr) {
            if (folderConfig.packageFolderMap.get(str) != null) {
                return folderConfig;
            }
            Iterator it = folderConfig.extraPackages.iterator();
            while (it.hasNext()) {
                // matches() needs the whole package name to fit, e.g. the pattern
                // "com\\.example\\..*" accepts "com.example.mail" but not "org.com.example". Each
                // pattern is compiled again on every call.
                if (Pattern.compile((String) it.next()).matcher(str).matches()) {
                    return folderConfig;
                }
            }
            continue;
        }
        return null;
    }

    public final void initCategories(Context context, ArrayList<AppInfo> arrayList, boolean z) {
        // The static array is checked first, so buckets are built only by the first call that
        // loads the configs, and only if z is true; later calls on any instance change nothing.
        if (categories == null) {
            categories = FolderConfigLoader.loadFolderConfigs(context);
            if (z) {
                FolderConfig[] folderConfigArr = categories;
                // Buckets share indices with the configs: bucket i takes config i's name as its
                // title and its id as its folderType.
                FolderInfo[] folderInfoArr = new FolderInfo[folderConfigArr.length];
                int length = folderConfigArr.length;
                for (int i = 0; i < length; i++) {
                    folderInfoArr[i] = new FolderInfo();
                    folderInfoArr[i].title = folderConfigArr[i].name;
                    folderInfoArr[i].folderType = folderConfigArr[i].id;
                }
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    AppInfo appInfo = (AppInfo) arrayList.get(i2);
                    // each app goes into the first matching category only
                    categoryLoop:
                    for (int i3 = 0; i3 < folderConfigArr.length; i3++) {
                        FolderConfig folderConfig = folderConfigArr[i3];
                        // A config is skipped when "folder_tools" ends with its id, so a config
                        // with the id "folder_tools" gets no apps here although findCategory can
                        // still return it.
                        if (!"folder_tools".endsWith(folderConfig.id)) {
                            String packageName = appInfo.getPackageName();
                            if (!(folderConfig.packageFolderMap.get(packageName) == null)) {
                                folderInfoArr[i3].addApp(appInfo);
                                // This plain break ends the category loop just as the labelled
                                // break below does.
                                break;
                            }
                            Iterator it = folderConfig.extraPackages.iterator();
                            while (it.hasNext()) {
                                if (Pattern.compile((String) it.next()).matcher(packageName).matches()) {
                                    folderInfoArr[i3].addApp(appInfo);
                                    break categoryLoop;
                                }
                            }
                        }
                    }
                }
                this.buckets = folderInfoArr;
            }
        }
    }
}
