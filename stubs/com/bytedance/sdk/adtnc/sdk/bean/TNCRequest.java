/*
 * Stand-in for the TNC SDK's request report.
 */
package com.bytedance.sdk.adtnc.sdk.bean;

public class TNCRequest {
    private final String url;

    public TNCRequest(String url) {
        this.url = url;
    }
}
