/*
 * Stand-in for the TNC SDK's request report.
 */
package com.bytedance.sdk.adtnc.sdk.bean;

public class TNCRequest {
    public TNCRequest(String url) {
    }
}
