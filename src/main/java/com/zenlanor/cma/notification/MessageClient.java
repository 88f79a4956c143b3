/*
 * Lazily created singleton that fetches the newest push message over HTTP GET. The base URL is
 * chosen once, when the instance is created, so a later change to the system property goes unseen
 * in the same process. fetchMessage turns the reply status into a parsed message, null, or an
 * exception.
 */
package com.zenlanor.cma.notification;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import com.zenlanor.cma.statistics.DeviceInfoUtils;

public final class MessageClient {

    private static MessageClient instance;
    public static MessageClient getInstance() {
        if (instance == null) {
            instance = new MessageClient();
        }
        return instance;
    }

    /**
     * Built once from pushApi(); it supplies every request URL.
     */
    private MessageUrlBuilder client = new MessageUrlBuilder(pushApi());

    /**
     * The push API. The system property "clauncher.push.server" names another base for it, or
     * "local" for the replacement server of this machine; unset, the code's own host stays.
     */
    private static String pushApi() {
        String base = System.getProperty("clauncher.push.server");
        if ("local".equals(base)) {
            return com.zenlanor.pushserver.PushServer.baseUrl();
        }
        return base != null && base.length() > 0 ? base
                : "https://push-server.example/notification/android";
    }

    private MessageClient() {
    }

    /**
     * after is the time of the last message seen. A 200 reply is read and parsed into a Message, a
     * 304 gives null meaning nothing new, and any other status throws a bare Exception.
     */
    public final Message fetchMessage(long after) throws Exception {
        Message message = null;
        String url = client.buildMessageUrl(after);
        HttpResponse response = DeviceInfoUtils.httpGet(url);
        int code = response.getStatusLine().getStatusCode();
        if (HttpStatus.SC_OK == code) {
            String src = HttpUtils.readString(response.getEntity());
            message = Message.parse(src);
        } else if (HttpStatus.SC_NOT_MODIFIED != code) {
            throw new Exception();
        }
        return message;
    }

}
