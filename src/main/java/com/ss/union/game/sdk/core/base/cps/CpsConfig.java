/*
 * Holds channel settings taken from one JSON object. The constructor keeps the object and runs six
 * parse steps, each reading its own section. When a section is absent, its fields keep their
 * defaults. Missing string keys come back from optString as empty strings, so the string fields
 * stay non-null after parsing. The no-argument constructor gives an all-default instance whose
 * json is null.
 */
package com.ss.union.game.sdk.core.base.cps;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * cps抽取的配置文件对象.
 */
public class CpsConfig {
    public JSONObject json;
    public String normalizedId = "";
    public String applogChannel = "";
    public String mobileAppId = "";
    public String mobileAppKey = "";
    public String unicomAppId = "";
    public String unicomAppKey = "";
    public String telecomAppId = "";
    public String telecomAppKey = "";
    /**
     * Maps an original ad slot id to its replacement, filled from ad.adCodeIds; when an
     * originAdCodeId repeats, the last entry's value wins.
     */
    public Map<String, String> adCodeMap = new HashMap<>();
    public boolean pushEnabled = false;
    public Map<String, String> extraParams = new HashMap<>();
    //cp自己的参数替换表
    public Map<String, String> cpReplaceParams = new HashMap<>();

    public CpsConfig() {
    }

    /**
     * Each step writes separate fields, so the result does not depend on step order. json must be
     * non-null, or the first step fails.
     */
    public CpsConfig(JSONObject json) {
        this.json = json;
        parseInit();
        parseApplog();
        parseOneKeyLogin();
        parsePush();
        parseAdCodes();
        parseCpSelfParams();
    }

    private void parseInit() {
        JSONObject init = json.optJSONObject("init");
        if (init != null) {
            normalizedId = init.optString("normalizedId");
        }
    }


    private void parseApplog() {
        JSONObject applog = json.optJSONObject("applog");
        if (applog != null) {
            applogChannel = applog.optString("applogChannel");
        }
    }


    private void parseOneKeyLogin() {
        JSONObject oneKeyLoginId = json.optJSONObject("oneKeyLoginId");
        if (oneKeyLoginId != null) {
            mobileAppId = oneKeyLoginId.optString("yidongAppId");
            mobileAppKey = oneKeyLoginId.optString("yidongAppKey");
            unicomAppId = oneKeyLoginId.optString("liantongAppId");
            unicomAppKey = oneKeyLoginId.optString("liantongAppKey");
            telecomAppId = oneKeyLoginId.optString("dianxinAppId");
            telecomAppKey = oneKeyLoginId.optString("dianxinAppKey");
        }
    }

    /**
     * Any non-empty push object turns push on, whatever its values. A missing section or {} gives
     * false; {"x":1} gives true.
     */
    private void parsePush() {
        JSONObject push = json.optJSONObject("push");
        if (push == null) {
            CpsLog.d("push参数为null，默认cps没有接push功能");
            pushEnabled = false;
            return;
        }
        CpsLog.d("push参数为： " + push);
        if (push.length() > 0) {//有push参数
            CpsLog.d("push.length() > 0,有push参数");
            pushEnabled = true;
        } else {//无push参数
            CpsLog.d("push.length()< 0,没有push参数");
            pushEnabled = false;
        }
    }


    /**
     * Array elements that are not objects are skipped. An entry lacking either id is still stored,
     * with an empty string in that place.
     */
    private void parseAdCodes() {
        JSONArray jsonArray = null;
        JSONObject ad = json.optJSONObject("ad");
        if (ad != null) {
            jsonArray = ad.optJSONArray("adCodeIds");
        }

        if (jsonArray == null) {
            return;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject adConfig = jsonArray.optJSONObject(index);
            if (adConfig != null) {
                String originAdCodeId = adConfig.optString("originAdCodeId");
                String newAdCodeId = adConfig.optString("newAdCodeId");
                adCodeMap.put(originAdCodeId, newAdCodeId);
            }
        }
    }

    private void parseCpSelfParams() {
        // The map is reassigned here so it starts empty. Entries come from the top-level
        // cpSelfParams array and map cpApkValue to cpNewValue, with later duplicates overwriting
        // earlier ones.
        cpReplaceParams = new HashMap<>();
        JSONArray cpSelfParams = json.optJSONArray("cpSelfParams");
        if (cpSelfParams == null) {
            return;
        }
        for (int i = 0; i < cpSelfParams.length(); i++) {
            JSONObject jsonObject = cpSelfParams.optJSONObject(i);
            String cpApkValue = jsonObject.optString("cpApkValue");
            String cpNewValue = jsonObject.optString("cpNewValue");
            cpReplaceParams.put(cpApkValue, cpNewValue);
        }
    }
}
