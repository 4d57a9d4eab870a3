package com.ss.union.game.sdk.core.base.debug.behaviour_check.reporting;

import com.ss.union.game.sdk.core.applog.AppLogManager;

import org.json.JSONObject;

/**
 * 检测工具的使用埋点，经 AppLog 上报
 */
public class ActivityTracker {

    public static void init() {
        send("lg_bc_tool_show", null, null, null, null);
    }

    public static void record(String typeKey, String module, String code, String detail) {
        send("lg_bc_unknown_issue", typeKey, module, code, detail);
    }

    public static void reportListShow() {
        send("lg_bc_list_show", null, null, null, null);
    }

    public static void reportDetailShow(String typeKey, String module, String code) {
        send("lg_bc_detail_show", typeKey, module, code, null);
    }

    public static void reportDocClick(String typeKey, String module, String code) {
        send("lg_bc_doc_click", typeKey, module, code, null);
    }

    private static void send(String event, String typeKey, String module, String code, String detail) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", typeKey);
            params.put("module", module);
            params.put("code", code);
            params.put("detail", detail);
            AppLogManager.getInstance().onEventV3(event, params);
        } catch (Throwable ignore) {
        }
    }
}
