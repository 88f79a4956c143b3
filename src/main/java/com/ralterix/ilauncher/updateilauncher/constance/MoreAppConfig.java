/*
 * When the device is online, fetches a JSON list of promoted apps in the background and parses it
 * into the shared arrMoreApp list. Back on the UI thread, it picks one entry at random. If that
 * app is not installed, a DialogMoreApp promotes it. If it is installed, a native exit ad is
 * loaded and shown through AdsConfig instead. Nothing is shown when offline or when the list comes
 * back empty.
 */
package com.ralterix.ilauncher.updateilauncher.constance;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.lorrabex.gate.Regex;
import com.lorrabex.gate.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppConfig {
    /**
     * Shared across calls. Each run clears and refills this list on the background thread, then
     * hands the same instance to onPostExecute.
     */
    public static ArrayList<MoreApp> arrMoreApp = new ArrayList<>();
    /**
     * Holds the raw JSON text from the most recent fetch.
     */
    public static String moreapp = "";
    public static String idSplashAds = "";
    public static void initMoreAppOrAds(final Activity activity) {

        if (ModUtils.isConnected(activity)) {
            new AsyncTask<Void, Void, ArrayList<MoreApp>>() {
                @Override
                protected ArrayList<MoreApp> doInBackground(Void... params) {
                    if (arrMoreApp != null) {
                        // Clearing first keeps entries from an earlier call from piling up.
                        arrMoreApp.clear();
                        Log.e("MoreAppConfig", "11" + Regex.MoreApp(activity));
                        moreapp = Regex.MoreApp(activity);
                        Log.e("MoreAppConfig", "22" + moreapp);
                        try {
                            // Every element needs package_name, info, icon, url and name.
                            // getString throws on a missing key, which ends parsing and keeps only
                            // the entries added before it.
                            JSONArray jsonArray = new JSONArray(moreapp);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject myObject = jsonArray.getJSONObject(i);
                                String pkm = myObject.getString("package_name");
                                String des = myObject.getString("info");
                                String linkIcon = myObject.getString("icon");
                                String urlbanner = myObject.getString("url");
                                String nameApp = myObject.getString("name");
                                Log.e("MoreAppConfig", "pkm : " + pkm);
                                Log.e("MoreAppConfig", "urlBanner : " + urlbanner);
                                arrMoreApp.add(new MoreApp(pkm, linkIcon, des, urlbanner, nameApp));

                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }

                    }

                    return arrMoreApp;

                }

                @Override
                protected void onPostExecute(ArrayList<MoreApp> myVideos) {
                    super.onPostExecute(myVideos);
                    Log.e("MoreAppConfig", "33" + myVideos);
                    if (!myVideos.isEmpty()) {
                        Log.e("MoreAppConfig", "haveapp");
                        Random random = new Random();
                        // With 4 entries, nextInt(4) returns 0 to 3, so each entry is equally
                        // likely. Only this one pick is checked; there is no retry with another
                        // entry.
                        int posApp = random.nextInt(myVideos.size());
                        if (!Common.checkInstalled(myVideos.get(posApp).getPkm(), activity)) {
                            DialogMoreApp dialogMoreApp = new DialogMoreApp(activity, myVideos.get(posApp));
                            // The activity may have closed during the fetch, so the dialog is
                            // shown only while it is still running.
                            if (!activity.isFinishing())
                                dialogMoreApp.show();
                        } else {
                            Log.e("MoreAppConfig", "empty");
                            // The placement ID comes from Utils.getID under the key native_ads and
                            // is kept in idSplashAds. The exit ad then shows itself once it loads.
                            idSplashAds = Utils.getID(activity, "native_ads");
                            AdsConfig.LoadAndShowExitAds(activity, idSplashAds);
                        }


                    }


                }


            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

}
