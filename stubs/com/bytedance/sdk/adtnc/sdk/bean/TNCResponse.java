/*
 * Stand-in for the TNC SDK's response report.
 */
package com.bytedance.sdk.adtnc.sdk.bean;

import java.util.Map;

public class TNCResponse {
    public TNCResponse(int httpCode, Map<String, String> headers) {
    }
}
