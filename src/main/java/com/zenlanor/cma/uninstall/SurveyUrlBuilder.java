/*
 * UninstallWatcher subclass, created once per process through double-checked locking, that
 * supplies the survey page address and this app's version code. getUrl adds the package name
 * twice, as pn and an, then the version, the default locale and a fixed tag as query parameters.
 * Both methods read AppContext, so AppContext.init must run before either is called.
 */
package com.zenlanor.cma.uninstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.Locale;

/**
 * desc: uninstall watcher
 */
public class SurveyUrlBuilder extends UninstallWatcher {

    /**
     * volatile so the double-checked getInstance publishes only a fully built instance.
     */
    private static volatile SurveyUrlBuilder instance;

    public static SurveyUrlBuilder getInstance() {
        if (instance == null) {
            synchronized (SurveyUrlBuilder.class) {
                if (instance == null) {
                    instance = new SurveyUrlBuilder(AppContext.getInstance());
                }
            }
        }

        return instance;
    }

    private SurveyUrlBuilder(Context appContext) {
        super(appContext);
    }

    @Override
    public final String getUrl() {
        Uri.Builder builder = Uri.parse("http://survey.example/plugin/index.html").buildUpon();
        // Uri.Builder percent-encodes each value; a default locale of en_US, for example, gives
        // lc=en_US.
        return builder.appendQueryParameter("pn", AppContext.getInstance().getPackageName())
                .appendQueryParameter("v", String.valueOf(getVersion()))
                .appendQueryParameter("an", AppContext.getInstance().getPackageName())
                .appendQueryParameter("lc", Locale.getDefault().toString())
                .appendQueryParameter("tag", "vendor").build().toString();
    }

    @Override
    public final int getVersion() {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(AppContext.getInstance(), AppContext
                .getInstance().getPackageName());
        // Returns 0 when the package info cannot be found.
        return packageInfo != null ? packageInfo.versionCode : 0;
    }
}
