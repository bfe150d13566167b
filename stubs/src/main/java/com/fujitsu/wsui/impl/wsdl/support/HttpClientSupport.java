// Stand-in for the product's web-service UI library (host): hands on to commons-httpclient.
package com.fujitsu.wsui.impl.wsdl.support;

import org.apache.commons.httpclient.HttpClient;

public class HttpClientSupport {

    public static HttpClient getHttpClient() {
        return new HttpClient();
    }
}
