/*
 * Holds one constant: the source app id for the dynamically delivered SDK configuration.
 */
package com.ss.union.game.sdk.common.net.tnc;

public class TncConstant {
    /**
     * 动态下发sdk源app_id
     */
    public static final String TNC_SDK_APP_ID = "YOUR_TNC_APP_ID";

}
