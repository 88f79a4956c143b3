/*
 * Requests trending searches from the trending host. It builds a query map of fixed partner
 * parameters plus the app's package name and version. On the first call it builds a Retrofit API
 * against the resolved host and then reuses it. The GET is enqueued with TrendingServiceCallback.
 */
package com.zenlanor.cma.browser;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.ServiceHosts;
import com.zenlanor.cma.uninstall.AppContext;

import java.util.HashMap;
import java.util.Map;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public final class TrendingService {

    private static final String TRENDING_ENTRY = "https://syndication.site.yahoo.net";

    private static final String QUERY_SEPARATOR = "/";
    private static final String OPTION_DEFAULT = "default";

    static final String API_PATH = QUERY_SEPARATOR + "sapps" + QUERY_SEPARATOR + "api" + QUERY_SEPARATOR + "v1";
    private static final String HS_APP_ID = "YOUR_APP_ID";
    private static final String HS_PART = "YOUR_PARTNER_ID";
    private static final String HS_IMP = "yhsm-std";
    private static final String HS_IMP_SB10 = "SB1.0";
    private static final String DEVICE = "smartphone";
    private static final String TRACK_SRC = "YOUR_TRACKING_SOURCE";

    private TrendingServiceApi api;

    public final void fetchTrending() {
        HashMap<String, String> query = new HashMap<>();
        query.put("category", OPTION_DEFAULT);
        query.put("appid", HS_APP_ID);
        query.put("hspart", HS_PART);
        query.put("hsimp", HS_IMP);
        // The key hsimp is put twice, and HashMap keeps only the second value, so "SB1.0" is the
        // value sent.
        query.put("hsimp", HS_IMP_SB10);
        query.put("device", DEVICE);
        query.put("storeid", AppContext.getInstance().getPackageName());
        query.put("storeidver", LauncherUtils.getAppVersion(AppContext.getInstance()));
        query.put(".tsrc", TRACK_SRC);
        if(api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(ServiceHosts.resolve(TRENDING_ENTRY))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(TrendingServiceApi.class);
        }
        api.getTrendingData(query).enqueue(new TrendingServiceCallback(this));
    }
}
