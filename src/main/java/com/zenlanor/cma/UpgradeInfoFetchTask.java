/*
 * Runnable that fetches the upgrade description over HTTP from a URL passed through
 * ServiceHosts.resolve, and hands the whole body to AlarmUtils.handleUpgradeResponse. It blocks on
 * network I/O, so it must run off the main thread. Any IOException, including the one
 * getInputStream throws on an error HTTP status, is printed, and the handler is then not called.
 */
package com.zenlanor.cma;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class UpgradeInfoFetchTask implements Runnable {
    final AlarmUtils.InnerBroadCast receiver;

    UpgradeInfoFetchTask(AlarmUtils.InnerBroadCast receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(ServiceHosts.resolve("http://www.publisher.example/api/ios_launcher_upgrade.html"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String result = "";
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a body of "a\nb" arrives as "ab".
                result += line;
            }
            is.close();
            reader.close();
            connection.disconnect();
            AlarmUtils.handleUpgradeResponse(result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
