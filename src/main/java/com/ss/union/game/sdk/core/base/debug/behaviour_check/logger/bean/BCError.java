/*
 * Builds and caches behaviour-check error descriptions. getInstance takes a type, module, code and
 * detail and returns a BCError; when the caller leaves the detail text, guide or doc link empty,
 * RegularConfig rules fill them in. The nested NoAccountPay, Ad and Init helpers fix the module
 * and type and forward to getInstance, and Ad.api first remaps some known ad failures onto fixed
 * codes. Results are kept in a static map behind synchronized factory methods, so each type,
 * module, code and detail yields one shared instance. An error matched by no rule is reported
 * through ActivityTracker only when it is first built.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.RegularConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.reporting.ActivityTracker;
import com.ss.union.game.sdk.core.base.utils.SDKEngineUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用错误bean
 */
public class BCError {
    /**
     * These are field names read from a RegularConfig rule object. Under the Unity engine
     * GUIDE_UNITY_KEY is tried before GUIDE_KEY.
     */
    private static final String ERROR_KEY = "error";
    private static final String GUIDE_KEY = "guide";
    private static final String GUIDE_UNITY_KEY = "guide_unity";
    private static final String BLOCK_KEY = "block";
    private static final String DOC_KEY = "doc";
    /**
     * This code is used as the last lookup, giving a per-type, per-module fallback rule for errors
     * that no other rule matches.
     */
    private static final String DEFAULT_KEY = "default";

    /**
     * The key is type key + module name + code + detail. Guide and doc are not in the key, so a
     * second call with the same four values but a different guide or doc gets the first instance
     * back. The map is only touched inside the synchronized getInstance methods, which lock on the
     * class.
     */
    private static Map<String, BCError> cache = new HashMap<>(); // 缓存已建立过的错误

    /**
     * Passes an empty guide and doc, so the guide is always looked up from config rules and the
     * error is never treated as custom.
     */
    public static synchronized BCError getInstance(BCErrorType type, BCModuleEnum module, String code, String detail) {
        return getInstance(type, module, code, detail, "", "");
    }

    public static synchronized BCError getInstance(BCErrorType type, BCModuleEnum module, String code, String detail, String guide, String doc) {
        // With the environment check off, nothing is built or cached and callers get null.
        // BehaviourLog.createWarning and createError turn that null into a null log.
        if (!ConfigManager.AppConfig.isOpenEnvCheck()) {
            return null;
        }
        // 先判断缓存
        String key = type.key + module.moduleName + code + detail;
        BCError cached = cache.get(key);
        if (cached != null) {
            return cached;
        }

        // 查找detail
        String fullDetail = "";
        // 仅靠code找不到时，再用code + detail识别错误；detail与guide都已给出的为自定义错误
        if (TextUtils.isEmpty(detail) || TextUtils.isEmpty(guide)) {
            boolean unknownIssue;// 先找确定错误
            // Lookup order is the exact code, then code_detail, then the default rule. The first
            // hit supplies any empty detail, guide or doc, and only a miss on all three marks the
            // error unknown.
            JSONObject regular = RegularConfig.findRegular(type.key, module.moduleName, code);
            if (regular == null) {
                // For example, code 500 with detail timeout looks up 500_timeout here.
                JSONObject fuzzyRegular = RegularConfig.findRegular(type.key, module.moduleName, code + "_" + detail);// 不能确定错误，则查找模糊匹配
                if (fuzzyRegular == null) { // 未知错误
                    unknownIssue = true;
                    // 从默认配置里找错误码
                    JSONObject regularDefault = RegularConfig.findRegular(type.key, module.moduleName, DEFAULT_KEY);

                    if (regularDefault != null) {
                        // An unknown error still keeps the caller's detail when one is given; the
                        // default rule's text fills it only when detail is empty.
                        fullDetail = resolveDetail(regularDefault, detail);
                        guide = resolveGuide(regularDefault, guide);
                        doc = resolveDoc(regularDefault, doc);
                    } else {
                        // With no rule at all, guide and doc are cleared and fullDetail stays
                        // empty, so the placeholder below replaces it.
                        guide = "";
                        doc = "";
                    }


                } else {
                    unknownIssue = false;
                    fullDetail = resolveDetail(fuzzyRegular, detail);
                    guide = resolveGuide(fuzzyRegular, guide);
                    doc = resolveDoc(fuzzyRegular, doc);
                }
            } else {
                unknownIssue = false;
                fullDetail = resolveDetail(regular, detail);
                guide = resolveGuide(regular, guide);
                doc = resolveDoc(regular, doc);
            }

            // These placeholders keep detail and solution non-empty for looked-up errors. Doc has
            // no placeholder and may stay empty.
            fullDetail = TextUtils.isEmpty(fullDetail) ? "未收录错误" : fullDetail;
            guide = TextUtils.isEmpty(guide) ? "请将错误信息提供给我们" : guide;
            if (unknownIssue) { // 莫名错误
                // This runs only when the error is first built, since later calls return the
                // cached instance. It receives the caller's raw detail, not the resolved text.
                ActivityTracker.record(type.key, module.moduleName, code, detail);
            }
            // 创建并缓存
            BCError error = new BCError(type, module, code, fullDetail, guide, doc, unknownIssue);
            cache.put(key, error);
            return error;
        } else {
            // For a custom error, detail, guide and doc are taken as given and the error is never
            // marked unknown.
            fullDetail = detail; // 自定义错误
            guide = TextUtils.isEmpty(guide) ? "请将错误信息提供给我们" : guide;
            BCError error = new BCError(type, module, code, fullDetail, guide, doc, false);
            cache.put(key, error);
            return error;
        }
    }

    private static String resolveDetail(JSONObject regular, String detail) {
        // A caller-supplied detail wins. The rule's error text is used only when detail is empty,
        // and it defaults to an empty string when the key is absent.
        return TextUtils.isEmpty(detail) ? regular.optString(ERROR_KEY, "") : detail;
    }

    private static String resolveGuide(JSONObject regular, String guide) {
        if (TextUtils.isEmpty(guide)) {
            // Under Unity the guide_unity text is tried first, and the generic guide field fills
            // in if that is absent or empty. For example, a rule with only guide set gives that
            // text on every engine.
            if (SDKEngineUtils.isUnityEngine()) {
                guide = regular.optString(GUIDE_UNITY_KEY, "");
            }
            if (TextUtils.isEmpty(guide)) {
                guide = regular.optString(GUIDE_KEY, "");
            }
        }
        return guide;
    }

    private static String resolveDoc(JSONObject regular, String doc) {
        // The caller's doc wins; the rule's doc field fills in only an empty one.
        return TextUtils.isEmpty(doc) ? regular.optString(DOC_KEY, "") : doc;
    }

    public final BCModuleEnum module;
    public final String code; // 错误码
    public final BCErrorType type;
    /**
     * detail, solution and doc are not final. Changing them after caching changes the shared
     * instance for every holder.
     */
    public String detail;   // 错误说明
    public String solution;  // 解决方案指导
    public String doc;  // 解决方案文档
    /**
     * True only when no exact, fuzzy or default rule matched.
     */
    public final boolean isUnknownIssue;

    private BCError(BCErrorType type, BCModuleEnum module, String code, String detail, String solution, String doc, boolean isUnknownIssue) {
        this.code = code;
        this.module = module;
        this.type = type;
        this.detail = detail;
        this.solution = solution;
        this.doc = doc;
        this.isUnknownIssue = isUnknownIssue;
    }

    @Override
    public String toString() {
        // Prints the enum constant names for type and module, while toJson uses their key and
        // moduleName text.
        return "BehaviourCheckError{" +
                "type='" + type + '\'' +
                ", module='" + module + '\'' +
                ", code='" + code + '\'' +
                ", detail='" + detail + '\'' +
                ", solution='" + solution + '\'' +
                ", doc='" + doc + '\'' +
                '}';
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Any exception thrown by put is swallowed, so a partly filled object may be returned.
        try {
            json.put("type", type.key);
            json.put("typeDesc", type.description);
            json.put("module", module.moduleName);
            json.put("code", code);
            json.put("detail", detail);
            json.put("solution", solution);
            json.put("doc", doc);
        } catch (Throwable e) {
        }
        return json;
    }

    public SpannableStringBuilder getTrace() {
        return null;
    }

    // region 无账号支付

    public static class NoAccountPay {
        /**
         * Single-argument overloads pass an empty detail, so the code alone selects the rule text.
         * Four-argument overloads pass block as the guide, which together with a non-empty detail
         * makes a custom error.
         */
        public static BCError behavior(String errorCode) {
            return BCError.getInstance(BCErrorType.BEHAVIOR, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, "");
        }

        public static BCError behavior(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.BEHAVIOR, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, detail, block, doc);
        }

        public static BCError param(String errorCode) {
            return BCError.getInstance(BCErrorType.PARAM, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, "");
        }

        public static BCError param(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.PARAM, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, detail, block, doc);
        }

        public static BCError api(String errorCode) {
            return BCError.getInstance(BCErrorType.API, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, "");
        }

        public static BCError api(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.API, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, detail, block, doc);
        }

        public static BCError configuration(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.CONFIGURATION, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, detail, block, doc);
        }

        public static BCError module(String errorCode) {
            return BCError.getInstance(BCErrorType.MODULE, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, "");
        }

        public static BCError module(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.MODULE, BCModuleEnum.NO_ACCOUNT_PAY, errorCode, detail, block, doc);
        }
    }
    // endregion

    // region 广告

    public static class Ad {
        public static BCError behavior(String errorCode) {
            return BCError.getInstance(BCErrorType.BEHAVIOR, BCModuleEnum.AD, errorCode, "");
        }

        public static BCError behavior(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.BEHAVIOR, BCModuleEnum.AD, errorCode, detail, block, doc);
        }

        public static BCError param(String errorCode) {
            return BCError.getInstance(BCErrorType.PARAM, BCModuleEnum.AD, errorCode, "");
        }

        public static BCError param(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.PARAM, BCModuleEnum.AD, errorCode, detail, block, doc);
        }

        /**
         * This is the only api entry point for ads, so every ad api error goes through this
         * remapping. For the remapped codes the block argument is dropped, so the configured guide
         * is used.
         */
        public static BCError api(String errorCode, String detail, String block, String doc) {
            // Ad failures are identified by code and detail joined with an underscore, and that
            // joined text also becomes the error's detail.
            String detailKey = errorCode + "_" + detail;
            String realErrorCode;
            String realBlock;
            // Example: code 402 with detail no watch ad gives 402_no watch ad, which maps to
            // 3002001 with an empty block. The guide then comes from the rule for 3002001, while
            // detail stays 402_no watch ad.
            if ("402_close and no reward".equals(detailKey) || "402_no watch ad".equals(detailKey)) {
                realErrorCode = "3002001";
                realBlock = "";
            } else if (detailKey.contains("20005") || detailKey.contains("20001") || detailKey.contains("暂无广告可用")) {
                realErrorCode = "3002002";
                realBlock = "";
            } else if ("403_AdType is invalid".equals(detailKey)) {
                realErrorCode = "3002003";
                realBlock = "";
            } else if ("100_不是国内IP".equals(detailKey)) {
                realErrorCode = "3002004";
                realBlock = "";
            } else if ("-4_资源加载中，请稍后重试".equals(detailKey)) {
                realErrorCode = "3002005";
                realBlock = "";
            } else {
                // Unmapped failures keep the caller's code and block; with a non-empty block and
                // detail they become custom errors.
                realErrorCode = errorCode;
                realBlock = block;
            }
            // detail用错误码+内部detail替代
            return BCError.getInstance(BCErrorType.API, BCModuleEnum.AD, realErrorCode, detailKey, realBlock, doc);
        }

        public static BCError configuration(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.CONFIGURATION, BCModuleEnum.AD, errorCode, detail, block, doc);
        }

        public static BCError module(String errorCode) {
            return BCError.getInstance(BCErrorType.MODULE, BCModuleEnum.AD, errorCode, "");
        }

        public static BCError module(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.MODULE, BCModuleEnum.AD, errorCode, detail, block, doc);
        }
    }
    // endregion

    // region 初始化

    public static class Init {
        /**
         * Init offers single-argument and four-argument overloads for all five error types, each
         * fixing the module to INIT.
         */
        public static BCError behavior(String errorCode) {
            return BCError.getInstance(BCErrorType.BEHAVIOR, BCModuleEnum.INIT, errorCode, "");
        }

        public static BCError behavior(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.BEHAVIOR, BCModuleEnum.INIT, errorCode, detail, block, doc);
        }

        public static BCError param(String errorCode) {
            return BCError.getInstance(BCErrorType.PARAM, BCModuleEnum.INIT, errorCode, "");
        }

        public static BCError param(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.PARAM, BCModuleEnum.INIT, errorCode, detail, block, doc);
        }

        public static BCError api(String errorCode) {
            return BCError.getInstance(BCErrorType.API, BCModuleEnum.INIT, errorCode, "");
        }

        public static BCError api(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.API, BCModuleEnum.INIT, errorCode, detail, block, doc);
        }

        public static BCError configuration(String errorCode) {
            return BCError.getInstance(BCErrorType.CONFIGURATION, BCModuleEnum.INIT, errorCode, "");
        }

        public static BCError configuration(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.CONFIGURATION, BCModuleEnum.INIT, errorCode, detail, block, doc);
        }

        public static BCError module(String errorCode) {
            return BCError.getInstance(BCErrorType.MODULE, BCModuleEnum.INIT, errorCode, "");
        }

        public static BCError module(String errorCode, String detail, String block, String doc) {
            return BCError.getInstance(BCErrorType.MODULE, BCModuleEnum.INIT, errorCode, detail, block, doc);
        }
    }
    // endregion
}
