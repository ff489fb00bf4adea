// Stand-in for an internal class of the Twilio Client Android SDK 1.2.x (not served); only what the
// in-tree SDK copies (com/twilio/client/impl/MetricsPublisher, impl/useragent/Metric) call.
// Own code, called members only.
package com.twilio.client.impl.net;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public final class HttpHelper {
    public static HttpClient getDefaultHttpClient() {
        return HttpClientBuilder.create().build();
    }
}
