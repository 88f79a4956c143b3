/*
 * Maps stored all-apps sort-mode strings to comparators and places newly arrived apps into a
 * caller's list and into the item database, following the mode read from PreferencesManager.
 * insertSorted is the main path: it reads the mode, may rewrite the appIndex values of stored and
 * new apps, writes them back through ItemDatabase.insertItems, and then orders the caller's list
 * by appIndexComparator. The sortModes array fixes the order that indexOfSortMode reports.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;

import com.zenlanor.cma.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class AppSortHelper {
  private static final String MODE_SORT_BY_ALPHABET = "sort_by_alphabet";
  private static final String MODE_SORT_BY_INSTALL_AFTER = "sort_by_install_after";
  private static final String MODE_SORT_BY_INSTALL_BEFORE = "sort_by_install_before";
  public static final String[] sortModes;
  private AppSortHelper(final Context context) {
    this.context = context;
  }

  public static AppSortHelper createFor(final Context context) {
    return new AppSortHelper(context);
  }
  
  /**
   * Null or unrecognised modes fall back to the title comparator; equals is called on the
   * constant, so a null argument is accepted.
   */
  public static Comparator<AppInfo> comparatorFor(final String sorting) {
    if (MODE_SORT_BY_ALPHABET.equals(sorting)) {
      return LauncherModel.APP_NAME_COMPARATOR;
    }
    if (MODE_SORT_BY_INSTALL_BEFORE.equals(sorting)) {
      return LauncherModel.INSTALL_BEFORE_COMPARATOR;
    }
    if (MODE_SORT_BY_INSTALL_AFTER.equals(sorting)) {
      return LauncherModel.INSTALL_AFTER_COMPARATOR;
    }
    return LauncherModel.APP_NAME_COMPARATOR;
  }
  
  public static void insertSorted(final Context context, 
      final ArrayList<AppInfo> apps, final ArrayList<ItemInfo> sorted) {
    // Nothing is read or written when there are no new apps.
    if (apps == null 
        || apps.size() == 0) return;
    final String allAppSort = PreferencesManager
        .getInstance().getAllAppSort();
    // With no stored mode, or with the install-after mode, new apps are appended to sorted and the
    // database is not touched. A mode string that matches none of the three leaves sorted
    // unchanged.
    if (allAppSort == null 
        || MODE_SORT_BY_INSTALL_AFTER.equals(allAppSort)) {
      if (sorted != null) {
        sorted.addAll(apps);
      }
      return;
    }
    // New apps are placed in front of the stored ones, and all are renumbered consecutively from
    // the first stored app's appIndex, or from the highest folder index plus one when nothing is
    // stored. Example: stored indices 10 and 11 plus one new app give the new app 10, and the
    // stored apps become 11 and 12.
    if (MODE_SORT_BY_INSTALL_BEFORE.equals(allAppSort)) {
      final ArrayList<AppInfo> apps2 = ItemDatabase.getAllApps();
      ArrayList<ItemInfo> list = null;
      final int n = apps2.size();
      int val;
      if (n > 0) {
        val = apps2.get(0).appIndex;
      } else {
        val = ItemDatabase.getMaxFolderIndex() + 1;
      }
      if (sorted != null) {
        sorted.addAll(apps);
      }
      apps2.addAll(0, apps);
      list = new ArrayList<ItemInfo>(apps2.size());
      for (int n3 = 0; n3 < apps2.size(); ++n3, ++val) {
        final AppInfo applicationInfo = apps2
            .get(n3);
        applicationInfo.appIndex = val;
        list.add(applicationInfo);
      }
      ItemDatabase.insertItems(context, list);
      if (sorted != null) {
        Collections.sort(sorted, LauncherModel.appIndexComparator);
        return;
      }
    } else if (MODE_SORT_BY_ALPHABET.equals(allAppSort)) {
      // Each new app is inserted before the first stored app whose title does not sort below it
      // and takes that app's appIndex, while every app from there on moves up by one. Example:
      // stored A(1) and C(2) with new B give A(1), B(2), C(3); the next new app is compared
      // against this updated list.
      final ArrayList<AppInfo> list2 = ItemDatabase.getAllApps();
      for (int i = 0; i < apps.size(); ++i) {
        final AppInfo applicationInfo2 = apps.get(i);
        if (sorted != null) {
          sorted.add(applicationInfo2);
        }
        String string;
        if (applicationInfo2.title == null) {
          string = "";
        } else {
          string = applicationInfo2.title.toString();
        }
        // If no stored title sorts at or after the new one, index stays at the end and the app is
        // added at the back while keeping its own sortIndex.
        int index = list2.size();
        boolean b = false;
        for (int j = 0; j < list2.size(); ++j) {
          final AppInfo applicationInfo3 = list2.get(j);
          if (b || applicationInfo3.title == null) {
            final AppInfo applicationInfo4 = applicationInfo3;
            ++applicationInfo4.appIndex;
          } else {
            String string2;
            if (applicationInfo3.title == null) {
              string2 = "";
            } else {
              string2 = applicationInfo3.title.toString();
            }
            if (LauncherModel.compareTitles(string, string2) > 0) {
              continue;
            }
            applicationInfo2.appIndex = applicationInfo3.appIndex;
            ++applicationInfo3.appIndex;
            index = j;
            b = true;
          }
        }
        list2.add(index, applicationInfo2);
      }
      final ArrayList<ItemInfo> list3 = new ArrayList<ItemInfo>(list2.size());
      for (int k = 0; k < list2.size(); ++k) {
        list3.add(list2.get(k));
      }
      ItemDatabase.insertItems(context, list3);
      if (sorted != null) {
        Collections.sort(sorted, LauncherModel.appIndexComparator);
        return;
      }
    }
  }
  
  /**
   * Returns the mode's position in sortModes (alphabet 0, install-before 1, install-after 2), or
   * -1 for an unknown or null string.
   */
  public static int indexOfSortMode(final String sort) {
    for (int i = 0; i < sortModes.length; ++i) {
      if (sortModes[i].equals(sort)) {
        return i;
      }
    }
    return -1;
  }
  
  static {
    sortModes = new String[] { MODE_SORT_BY_ALPHABET, MODE_SORT_BY_INSTALL_BEFORE, MODE_SORT_BY_INSTALL_AFTER };
  }
  
  private Context context;
}
