/*
 * Maps each usage point of the checking tool to an event name and forwards it to PageStater with
 * the same four parameters.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.reporting;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测工具的使用埋点，经 PageStater 上报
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

    /**
     * All four keys are always put, with null for any the caller does not supply; HashMap accepts
     * null values, so the map always holds four entries.
     */
    private static void send(String event, String typeKey, String module, String code, String detail) {
        Map<String, String> params = new HashMap<>();
        params.put("type", typeKey);
        params.put("module", module);
        params.put("code", code);
        params.put("detail", detail);
        PageStater.onEvent(event, params);
    }
}
