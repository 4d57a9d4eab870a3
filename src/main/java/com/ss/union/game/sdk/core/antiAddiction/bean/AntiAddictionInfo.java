/*
 * Holds one anti-addiction record: server time in seconds, device id, remaining play time, holiday
 * flag and minor-limit flag, filled from a response's nested data object.
 */
package com.ss.union.game.sdk.core.antiAddiction.bean;

import org.json.JSONObject;

/**
 * 防沉迷信息
 */
public class AntiAddictionInfo {
    public static final int DEFAULT_REMAINING_TIME = -1;
    public String id = "";
    public long serverTime = System.currentTimeMillis() / 1000;
    // 剩余游戏时间
    public int remainingTime = DEFAULT_REMAINING_TIME;
    //节假日
    public boolean isHoliday = false;
    //是否在未成年限制时间内
    public boolean isInMinorLimit = true;

    public void parse(JSONObject responseData, long serverTime, String id) {
        if (responseData == null) {
            return;
        }
        JSONObject data = responseData.optJSONObject("data");
        if (data == null) {
            return;
        }
        this.serverTime = serverTime;
        this.id = id;
        // A missing time becomes -1 while missing booleans keep their current values; for data
        // {remaining_game_time: 30}, remainingTime is 30 and isInMinorLimit stays true.
        this.remainingTime = data.optInt("remaining_game_time", DEFAULT_REMAINING_TIME);
        this.isHoliday = data.optBoolean("is_legal_holiday", isHoliday);
        this.isInMinorLimit = data.optBoolean("is_prohibition_time_for_minors", isInMinorLimit);
    }
}
