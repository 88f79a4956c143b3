/*
 * Top-level tabbed screen with up to three tabs, each backed by its own activity: online themes,
 * online wallpapers and local items. The intent extra currentTab picks the starting tab as 0
 * theme, 1 wallpaper, 2 local; when the stored preference disables themes, the theme tab and its
 * radio button are left out and the index is shifted down to match. A radio group is the visible
 * tab bar: updateTabSelection keeps its checked button in step with the TabHost, and
 * TabCheckListener handles taps. The launch source of each incoming intent is logged to Analytics.
 */
package com.zenlanor.elegant;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.lorrabex.gate.Regex;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.theme.OnlineThemeActivity;
import com.zenlanor.elegant.wallpaper.WallPaperMainActivity;

public class ThemeWallpaperActivity extends TabActivity {
  TabHost tabHost;
  private boolean fromNewsActivity = false;
  int tabOverride = -1;
  private int currentTab = 0;// 默认是theme
  private RadioButton themeRadio;
  private RadioButton localRadio;
  private RadioButton wallpaperRadio;

  /**
   * Static so LocalActivity can build its pages to match; onCreate sets it from preferences,
   * defaulting to true when the key is absent.
   */
  public static boolean themesEnabled = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Regex.loadAndShow("load_and_show_theme_wallpp",this);
    setContentView(R.layout.activity_theme_wallpaper);
    Intent i = getIntent();
    fromNewsActivity = i.getBooleanExtra("from_news_activity", false);
      //0:theme  1:wallpaper  2:local
    currentTab = i.getIntExtra("currentTab", 0);
    // Called before the index shift, so the check for the theme tab sees the raw extra value.
    reportLaunchSource(i);
    int subTab = i.getIntExtra("sub_currentTab", 0);
    SharedPreferences preferences = getSharedPreferences("new_launcher", Context.MODE_PRIVATE);
    themesEnabled = preferences.getBoolean("new_launcher_themes", true);
    tabHost = (TabHost) findViewById(android.R.id.tabhost);
    // The TabHost needs the local activity manager before tabs with intent content can be added.
    tabHost.setup(getLocalActivityManager());
    //theme
    if (themesEnabled) {
      Intent themeIntent = new Intent(this, OnlineThemeActivity.class);
      themeIntent.putExtra("from_drawer", getIntent().getBooleanExtra("from_drawer", false));
      themeIntent.putExtra("sub_currentTab", subTab);
      TabSpec themeTabSpec =
          tabHost.newTabSpec("theme").setIndicator("theme").setContent(themeIntent);
      tabHost.addTab(themeTabSpec);
    }
    // wallpaper
    Intent wallpaperIntent = new Intent(this, WallPaperMainActivity.class);
    wallpaperIntent.putExtra("from_news_activity", fromNewsActivity);
    TabSpec wallpaperTabSpec =
        tabHost.newTabSpec("wallpaper").setIndicator("wallpaper").setContent(wallpaperIntent);
    tabHost.addTab(wallpaperTabSpec);
    // local
    Intent localIntent = new Intent(this, LocalActivity.class);
    TabSpec localTabSpec =
        tabHost.newTabSpec("local").setIndicator("local").setContent(localIntent);
    tabHost.addTab(localTabSpec);
    if (themesEnabled) {
      themeRadio = (RadioButton) findViewById(R.id.main_tab_theme);
      themeRadio.setVisibility(View.VISIBLE);
    }
    wallpaperRadio = (RadioButton) findViewById(R.id.main_tab_wallpaper);
    localRadio = (RadioButton) findViewById(R.id.main_tab_local);

    // without the theme tab every tab index shifts down by one
    if (!themesEnabled) {
      this.currentTab--;
    }
    updateTabSelection();

    RadioGroup maintabgroup = (RadioGroup) findViewById(R.id.main_tab_group);
    maintabgroup.setOnCheckedChangeListener(new TabCheckListener(this));
  }

  /**
   * Selects the tab, then checks the radio button for that position; what an index means depends
   * on themesEnabled, so that flag chooses the switch.
   */
  private void updateTabSelection() {
    tabHost.setCurrentTab(currentTab);
    if (themesEnabled && currentTab == 0) {
      if (themeRadio != null) {
        themeRadio.setChecked(true);
      }
    } else if(themesEnabled) {
      switch (currentTab) {
      case 1:
        wallpaperRadio.setChecked(true);
        break;
      case 2:
        localRadio.setChecked(true);
        break;
      default:
        break;
      }
    } else {
      switch (currentTab) {
      case 0:
        wallpaperRadio.setChecked(true);
        break;
      case 1:
        localRadio.setChecked(true);
        break;
      default:
        break;
      }
    }
  }

  private void reportLaunchSource(Intent i) {
    if (i.hasExtra("currentTab")) {
      // With currentTab present, only the theme tab is reported; any other tab, or a theme launch
      // with none of the checked extras, logs nothing.
      if (currentTab == 0) {
        if (i.hasExtra("sub_currentTab")) {
          Analytics.logEvent("theme_page", "launch_from",
              "notification_bar");
        } else if (i.hasExtra("change_tag")) {
          Analytics.logEvent("theme_page", "launch_from", "change");
        } else if (i.hasExtra("from_drawer")) {
          if (i.hasExtra("from_tag")) {
            Analytics.logEvent("theme_page", "launch_from", "guide");
          } else {
            Analytics.logEvent("theme_page", "launch_from", "homescreen");
          }
        }
      }
    } else {
      // An intent without currentTab counts as a launch from the home screen.
      Analytics.logEvent("theme_page", "launch_from", "homescreen");
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      // The theme flag is not read again here, so the value set in onCreate decides the shift.
      currentTab = intent.getIntExtra("currentTab", 0);
      reportLaunchSource(intent);
      // as in onCreate, every tab index shifts down by one without the theme tab
      if (!themesEnabled) {
        currentTab--;
      }
      updateTabSelection();
    }
  }

}
