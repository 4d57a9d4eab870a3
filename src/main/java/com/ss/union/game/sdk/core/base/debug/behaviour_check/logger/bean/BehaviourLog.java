/*
 * Represents one timestamped entry of the behaviour-check log: a plain or guide message for a
 * module, or a warning or error wrapping a BCError. Factory methods pick the level, and the
 * constructor derives the id and time. toJson and toJsonArray serialize entries, nesting
 * BCError.toJson under err.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviourLog {
    public enum LogLevel {
        NORMAL, GUIDE, ERROR, WARNING
    }

    public final LogLevel level;    // 等级
    public final String message;    // level为NORMAL，GUIDE时用到
    public final BCError error;        // level为ERROR，WARNING时用到
    public final BCModuleEnum module;    // 所属模块
    public final long timestamp;    // 时间戳
    public final String id;         // 模块名加消息或错误码与错误说明

    public static BehaviourLog createNormal(BCModuleEnum module, String message) {
        return new BehaviourLog(module, LogLevel.NORMAL, message, null);
    }

    public static BehaviourLog createGuide(BCModuleEnum module, String message) {
        return new BehaviourLog(module, LogLevel.GUIDE, message, null);
    }

    /**
     * Returns null for a null error, which getInstance yields when the environment check is off,
     * so callers must handle a null log.
     */
    public static BehaviourLog createWarning(BCError error) {
        if (error == null) {
            return null;
        }
        return new BehaviourLog(error.module, LogLevel.WARNING, "", error);
    }

    public static BehaviourLog createError(BCError error) {
        if (error == null) {
            return null;
        }
        return new BehaviourLog(error.module, LogLevel.ERROR, "", error);
    }

    private BehaviourLog(BCModuleEnum module, LogLevel level, String message, BCError error) {
        this.module = module;
        this.level = level;
        this.message = message;
        this.error = error;
        // Taken at construction, in milliseconds since the epoch.
        this.timestamp = System.currentTimeMillis();
        if (error == null) {
            // Message logs are identified by module name plus message, and error logs by module
            // name plus code plus detail, e.g. 广告 + 3002001 + 402_no watch ad.
            this.id = module.moduleName + message;
        } else {
            this.id = module.moduleName + error.code + error.detail;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("module", module.moduleName);
            json.put("level", level);
            json.put("msg", message);
            // Putting null removes the key in org.json, so message logs have no err field.
            json.put("err", error != null ? error.toJson() : null);
            json.put("timestamp", timestamp);
        } catch (Throwable e) {
        }
        return json;
    }

    public static JSONArray toJsonArray(List<BehaviourLog> logs) {
        JSONArray array = new JSONArray();
        // A null list or any exception is swallowed, leaving an empty or partly filled array.
        try {
            for (BehaviourLog log : logs) {
                array.put(log.toJson());
            }
        } catch (Throwable e) {
        }
        return array;
    }
}
