/*
 * Process-wide store of shortcut entries kept in private shared preferences, each mapping a name
 * to a "package,activity" string. init must run first to open the preferences and the editor. The
 * write methods store entries, the device manufacturer and a schema version, and the read methods
 * split stored strings back into AppInfo objects. A built-in table of default entries is written
 * alongside any supplied list. A cache, built on first use from selected stored keys plus those
 * defaults, maps a package and activity back to an entry name.
 */
package com.zenlanor.cma.shortcuts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zenlanor.cma.clauncher.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum ShortcutConfig
{
  /**
   * The single enum constant gives one shared instance for the whole process.
   */
  INSTANCE;
  
  /**
   * Null until init runs; every instance method that reads it, except getAllEntries, assumes init
   * has already been called.
   */
  private SharedPreferences prefs;
  private final String prefsName = "configs";
  private final String separator = ",";
  private final String manufacturerKey = "manufacturer";
  private final String versionKey = "version";
  private String packageName;
  /**
   * One editor is reused for all writes, and each write method commits before returning.
   */
  private SharedPreferences.Editor editor;
  /**
   * Lookup list for findNameByActivity, built on its first call and kept for the life of the
   * instance.
   */
  private ArrayList<AppInfo> cachedItems;
  
  private ShortcutConfig() {}
  
  public final void init(Context context)
  {
    // MODE_PRIVATE keeps the preferences file readable only by this app.
    prefs = context.getSharedPreferences("configs", Context.MODE_PRIVATE);
    editor = prefs.edit();
    // The app's own package name, used by the default entry that points at an activity inside this
    // app.
    packageName = context.getPackageName();
  }
  
  public final void saveAll(List<AppInfo> appInfos)
  {
    // A null list skips both the supplied entries and the manufacturer stamp, but the defaults and
    // the version are still written.
    if (appInfos != null)
    {
      for (AppInfo appInfo : appInfos)
      {
        // Each value is the package, a comma, then the activity, so package p with activity a is
        // stored as "p,a" under the entry's name.
        editor.putString(appInfo.name, appInfo.packageName + "," + appInfo.activityName);
      }
      editor.putString("manufacturer", Build.MANUFACTURER);
    }
    // Defaults are written after the supplied list, so a supplied entry whose name matches a
    // default is replaced by the default before the commit.
    for (AppInfo app : defaultEntries())
    {
      editor.putString(app.name, app.packageName + "," + app.activityName);
    }
    // Writing version 1 is what makes needsUpgrade return false afterwards.
    editor.putInt("version", 1);
    editor.commit();
  }
  
  public final void putEntry(String key, String value1, String value2)
  {
    // Same encoding as saveAll, but the manufacturer and version keys are left as they are.
    editor.putString(key, value1 + "," + value2);
    editor.commit();
  }
  
  public final boolean needsUpgrade()
  {
    // A missing version reads as -1, so a store that saveAll has never written always reports an
    // upgrade; after saveAll the stored 1 makes this false.
    return prefs.getInt("version", -1) != 1;
  }
  
  public final AppInfo getEntry(String key)
  {
    // "n/a" is the fallback for a missing key; because the comparison ignores case, a stored value
    // of "N/A" is also treated as absent and gives null.
    String value = prefs.getString(key, "n/a");
    if (value.equalsIgnoreCase("n/a")) {
      return null;
    }
    // The value must contain a comma: "p,a" splits into p and a, anything after a second comma is
    // dropped, and the key itself becomes the entry's name.
    String[] values = value.split(",");
    // A new AppInfo is built on each call, so callers get a fresh object every time.
    AppInfo info = new AppInfo();
    info.name = key;
    info.packageName = values[0];
    info.activityName = values[1];
    return info;
  }
  
  /**
   * Every stored name with its pair; the manufacturer and version keys are not entries.
   */
  public final List<AppInfo> getAllEntries()
  {
    List<AppInfo> items = new ArrayList<AppInfo>();
    // Before init the preferences are null, so an empty list is returned instead of reading.
    if (prefs == null) {
      return items;
    }
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet())
    {
      // The version is stored with putInt, so the String test already drops it; the manufacturer
      // is a String and needs the explicit key check.
      if (!(entry.getValue() instanceof String) || "manufacturer".equals(entry.getKey())) {
        continue;
      }
      // Each key is read back through getEntry, so values are split the same way as in single
      // lookups, and any that read as absent are left out.
      AppInfo info = getEntry(entry.getKey());
      if (info != null) {
        items.add(info);
      }
    }
    return items;
  }
  
  public final void putEntryWithManufacturer(String key, String value1, String value2)
  {
    editor.putString(key, value1 + "," + value2);
    // Same as putEntry, but also records the current device manufacturer in the same commit.
    editor.putString("manufacturer", Build.MANUFACTURER);
    editor.commit();
  }
  
  private List<AppInfo> defaultEntries()
  {
    // The capacity matches the 36 entries added below.
    List<AppInfo> items = new ArrayList<AppInfo>(36);
    AppInfo wallpaper = new AppInfo();
    wallpaper.name = "wallpaper";
    // Before init this package name is null, so this entry would carry a null package.
    wallpaper.packageName = packageName;
    wallpaper.activityName = "com.zenlanor.cma.beauty.center.WallpaperCmaActivity";
    items.add(wallpaper);
    AppInfo boutique = new AppInfo();
    boutique.name = "boutique";
    boutique.packageName = packageName;
    boutique.activityName = "com.zenlanor.cma.ads.easteregg.EasterEggActivity";
    AppInfo youtube = new AppInfo();
    youtube.name = "youtube";
    // Each default pairs a fixed name with a fixed package and activity; the same list feeds both
    // saveAll and the lookup cache.
    youtube.packageName = "com.google.android.youtube";
    youtube.activityName = "com.google.android.youtube.app.honeycomb.Shell$HomeActivity";
    items.add(youtube);
    AppInfo facebook = new AppInfo();
    facebook.name = "facebook";
    facebook.packageName = "com.facebook.katana";
    facebook.activityName = "com.facebook.katana.LoginActivity";
    items.add(facebook);
    AppInfo whatsapp = new AppInfo();
    whatsapp.name = "whatsapp";
    whatsapp.packageName = "com.whatsapp";
    whatsapp.activityName = "com.whatsapp.Main";
    items.add(whatsapp);
    AppInfo messenger = new AppInfo();
    messenger.name = "messenger";
    messenger.packageName = "com.facebook.orca";
    messenger.activityName = "com.facebook.orca.auth.StartScreenActivity";
    items.add(messenger);
    
    AppInfo chrome = new AppInfo();
    chrome.name = "chrome";
    chrome.packageName = "com.android.chrome";
    chrome.activityName = "com.google.android.apps.chrome.Main";
    items.add(chrome);
    AppInfo instagram = new AppInfo();
    instagram.name = "instagram";
    instagram.packageName = "com.instagram.android";
    instagram.activityName = "com.instagram.android.activity.MainTabActivity";
    items.add(instagram);
    AppInfo gmail = new AppInfo();
    gmail.name = "gmail";
    gmail.packageName = "com.google.android.gm";
    gmail.activityName = "com.google.android.gm.ConversationListActivityGmail";
    items.add(gmail);
    AppInfo line = new AppInfo();
    line.name = "line";
    line.packageName = "jp.naver.line.android";
    line.activityName = "jp.naver.line.android.activity.SplashActivity";
    items.add(line);
    AppInfo google = new AppInfo();
    google.name = "google";
    google.packageName = "com.google.android.googlequicksearchbox";
    google.activityName = "com.google.android.googlequicksearchbox.SearchActivity";
    items.add(google);
    AppInfo google_maps = new AppInfo();
    google_maps.name = "google_maps";
    google_maps.packageName = "com.google.android.apps.maps";
    google_maps.activityName = "com.google.android.maps.MapsActivity";
    items.add(google_maps);
    AppInfo google_plus = new AppInfo();
    google_plus.name = "google+";
    google_plus.packageName = "com.google.android.apps.plus";
    google_plus.activityName = "com.google.android.apps.plus.phone.HomeActivity";
    items.add(google_plus);
    AppInfo google_photos = new AppInfo();
    google_photos.name = "google_photos";
    google_photos.packageName = "com.google.android.apps.photos";
    google_photos.activityName = "com.google.android.apps.photos.home.HomeActivity";
    items.add(google_photos);
    AppInfo google_play = new AppInfo();
    google_play.name = "google_play";
    google_play.packageName = "com.android.vending";
    google_play.activityName = "com.android.vending.AssetBrowserActivity";
    items.add(google_play);
    
    AppInfo google_play_music = new AppInfo();
    google_play_music.name = "google_play_music";
    google_play_music.packageName = "com.google.android.music";
    google_play_music.activityName = "com.android.music.activitymanagement.TopLevelActivity";
    items.add(google_play_music);
    AppInfo google_play_games = new AppInfo();
    google_play_games.name = "google_play_games";
    google_play_games.packageName = "com.google.android.play.games";
    google_play_games.activityName = "com.google.android.gms.games.ui.destination.main.MainActivity";
    items.add(google_play_games);
    AppInfo google_calculator = new AppInfo();
    google_calculator.name = "google_calculator";
    google_calculator.packageName = "com.google.android.calculator";
    google_calculator.activityName = "com.android.calculator2.Calculator";
    items.add(google_calculator);
    AppInfo bbm = new AppInfo();
    bbm.name = "BBM";
    bbm.packageName = "com.bbm";
    bbm.activityName = "com.bbm.ui.activities.StartupActivity";
    items.add(bbm);
    AppInfo viber = new AppInfo();
    viber.name = "viber";
    viber.packageName = "com.viber.voip";
    viber.activityName = "com.viber.voip.WelcomeActivity";
    items.add(viber);
    AppInfo vk = new AppInfo();
    vk.name = "VK";
    vk.packageName = "com.vkontakte.android";
    vk.activityName = "com.vkontakte.android.MainActivity";
    items.add(vk);
    AppInfo twitter = new AppInfo();
    twitter.name = "twitter";
    twitter.packageName = "com.twitter.android";
    twitter.activityName = "com.twitter.android.StartActivity";
    items.add(twitter);
    AppInfo snapchat = new AppInfo();
    snapchat.name = "snapchat";
    snapchat.packageName = "com.snapchat.android";
    snapchat.activityName = "com.snapchat.android.LandingPageActivity";
    items.add(snapchat);
    AppInfo skype = new AppInfo();
    skype.name = "skype";
    skype.packageName = "com.skype.raider";
    skype.activityName = "com.skype.raider.Main";
    items.add(skype);
    AppInfo google_docs = new AppInfo();
    google_docs.name = "google_docs";
    google_docs.packageName = "com.google.android.apps.docs.editors.docs";
    google_docs.activityName = "com.google.android.apps.docs.app.NewMainProxyActivity";
    items.add(google_docs);
    AppInfo google_drive = new AppInfo();
    google_drive.name = "google_drive";
    google_drive.packageName = "com.google.android.apps.docs";
    google_drive.activityName = "com.google.android.apps.docs.app.NewMainProxyActivity";
    items.add(google_drive);
    AppInfo google_fit = new AppInfo();
    google_fit.name = "google_fit";
    google_fit.packageName = "com.google.android.apps.fitness";
    google_fit.activityName = "com.google.android.apps.fitness.welcome.WelcomeActivity";
    items.add(google_fit);
    AppInfo google_messages = new AppInfo();
    google_messages.name = "google_messages";
    google_messages.packageName = "com.google.android.apps.messaging";
    google_messages.activityName = "com.google.android.apps.messaging.ui.ConversationListActivity";
    items.add(google_messages);
    AppInfo google_news = new AppInfo();
    google_news.name = "google_news";
    google_news.packageName = "com.google.android.apps.genie.geniewidget";
    google_news.activityName = "com.google.android.apps.genie.geniewidget.activities.NewsActivity";
    items.add(google_news);
    AppInfo google_books = new AppInfo();
    google_books.name = "google_books";
    google_books.packageName = "com.google.android.apps.books";
    google_books.activityName = "com.google.android.apps.books.app.BooksActivity";
    items.add(google_books);
    AppInfo google_movies = new AppInfo();
    google_movies.name = "google_movies";
    google_movies.packageName = "com.google.android.videos";
    google_movies.activityName = "com.google.android.youtube.videos.EntryPoint";
    items.add(google_movies);
    AppInfo google_wallpapers = new AppInfo();
    google_wallpapers.name = "google_wallpapers";
    google_wallpapers.packageName = "com.google.android.apps.wallpaper";
    google_wallpapers.activityName = "com.google.android.apps.wallpaper.picker.CategoryPickerActivity";
    items.add(google_wallpapers);
    AppInfo google_keep = new AppInfo();
    google_keep.name = "google_keep";
    google_keep.packageName = "com.google.android.keep";
    google_keep.activityName = "com.google.android.keep.activities.BrowseActivity";
    items.add(google_keep);
    AppInfo google_newsstand = new AppInfo();
    google_newsstand.name = "google_newsstand";
    google_newsstand.packageName = "com.google.android.apps.magazines";
    google_newsstand.activityName = "com.google.apps.dots.android.app.activity.CurrentsStartActivity";
    items.add(google_newsstand);
    AppInfo google_sheets = new AppInfo();
    google_sheets.name = "google_sheets";
    google_sheets.packageName = "com.google.android.apps.docs.editors.sheets";
    google_sheets.activityName = "com.google.android.apps.docs.app.NewMainProxyActivity";
    items.add(google_sheets);
    AppInfo google_slides = new AppInfo();
    google_slides.name = "google_slides";
    google_slides.packageName = "com.google.android.apps.docs.editors.slides";
    google_slides.activityName = "com.google.android.apps.docs.app.NewMainProxyActivity";
    items.add(google_slides);
    AppInfo google_voice_search = new AppInfo();
    google_voice_search.name = "google_voice_search";
    google_voice_search.packageName = "com.google.android.googlequicksearchbox";
    google_voice_search.activityName = "com.google.android.googlequicksearchbox.VoiceSearchActivity";
    items.add(google_voice_search);
    return items;
  }
  
  public final String findNameByActivity(String packageName, String activityName)
  {
    // Null arguments return null without building the cache.
    if ((packageName == null) || (activityName == null)) {
      return null;
    }
    ArrayList<AppInfo> appInfos = null;
    // The cache is filled only once, so entries written by the put methods after that are not seen
    // by later lookups.
    if (cachedItems != null)
    {
      appInfos = cachedItems;
    }
    else
    {
      // Capacity 53 is the 17 named keys looked up below plus the 36 defaults.
      cachedItems = new ArrayList<AppInfo>(53);
      // Each named key is added only when getEntry finds it, so keys missing from the store are
      // left out and the cache can hold fewer than 53 entries.
      AppInfo App = getEntry("dial");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("people");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("mms");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("browser");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("camera");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("gallery");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("music");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("setting");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("calculator");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("clock");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("download");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("calendar");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("email");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("search");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("video");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("beautify");
      if (App != null) {
        cachedItems.add(App);
      }
      App = getEntry("market");
      if (App != null) {
        cachedItems.add(App);
      }
      // Defaults come after the stored keys, so when both map the same package and activity, the
      // stored key's name is the one returned.
      cachedItems.addAll(defaultEntries());
      appInfos = cachedItems;
    }
    for (int i = 0; i < appInfos.size(); i++)
    {
      AppInfo app = appInfos.get(i);
      // Both names are compared ignoring case, and the first match in list order wins.
      if ((packageName.equalsIgnoreCase(app.packageName)) && (activityName.equalsIgnoreCase(app.activityName))) {
        return app.name;
      }
    }
    // No matching entry gives null, the same result as null arguments.
    return null;
  }
  
  public static boolean isAllAppsItem(Object tag)
  {
    // True only for a ShortcutInfo tag whose code is "allapp"; any other tag type, including null,
    // gives false.
    return ((tag instanceof ShortcutInfo)) && ("allapp".equals(((ShortcutInfo) tag).code));
  }
}
