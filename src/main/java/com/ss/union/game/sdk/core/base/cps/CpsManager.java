/*
 * Loads the channel config from an asset file once, in the constructor of the lazily created
 * singleton. The file may hold plain or encoded JSON. A non-empty simpleCps value only marks a
 * simple channel and keeps the default empty CpsConfig, so isEnable stays false. Any other
 * readable config is parsed into CpsConfig and enables lookups. A failed load is logged and leaves
 * everything disabled.
 */
package com.ss.union.game.sdk.core.base.cps;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.XORUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Cps管理类.
 */
public class CpsManager implements CpsService {
    /**
     * Double-checked locking; volatile keeps other threads from seeing a partly built instance.
     */
    private static volatile CpsManager instance;
    private boolean configLoaded = false;//是否合法的配置文件
    private boolean simpleCpsEnabled = false;//是否是极简cps
    private String simpleCpsChannel = "";//极简cps渠道号

    private CpsConfig config = new CpsConfig();

    CpsManager() {
        init();
    }

    public static CpsManager getInstance() {
        if (instance == null) {
            synchronized (CpsManager.class) {
                if (instance == null) {
                    instance = new CpsManager();
                }
            }
        }
        return instance;
    }

    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        int len = -1;
        while ((len = is.read(bytes)) != -1) {
            bo.write(bytes, 0, len);
        }
        // All bytes are decoded as UTF-8 only after the whole stream is read, so multibyte
        // characters split across 8192-byte reads stay intact.
        return bo.toString("UTF-8");
    }

    // 先按明文解析，失败则按加密内容解密后解析
    private static JSONObject parseJson(String content) throws Exception {
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            // If the decrypted text is not valid JSON either, that exception reaches loadConfig,
            // which reports the load as failed.
            String decodeContent = XORUtils.decrypt(content);
            CpsLog.d("解析sdk参数成功： " + decodeContent);
            return new JSONObject(decodeContent);
        }
    }

    private boolean loadConfig(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open("lg-cps-sdk-services.json");
            String content = readStream(is);
            JSONObject jsonObject = parseJson(content);
            if (checkSimpleCps(jsonObject)) {
                CpsLog.d("初始化cps配置成功", "简单的CPS渠道");
                return true;
            }
            // configLoaded is set only after parsing succeeds. An exception inside CpsConfig
            // therefore leaves the default config and the disabled state.
            config = new CpsConfig(jsonObject);
            this.configLoaded = true;
            CpsLog.d("初始化cps配置成功", "换参数的CPS渠道");
            return true;
        } catch (Exception e) {
            CpsLog.d("初始化cps配置失败，若未接入cps渠道可忽略此异常", Log.getStackTraceString(e), e);
            return false;
        } finally {
            // The stream is closed on every path, and close errors are ignored so they cannot
            // change the return value.
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                }

            }
        }
    }


    private boolean checkSimpleCps(JSONObject jsonObject) {
        String simpleCps = jsonObject.optString("simpleCps");
        if (!TextUtils.isEmpty(simpleCps)) {
            simpleCpsEnabled = true;
            simpleCpsChannel = simpleCps;
        }
        return simpleCpsEnabled;
    }

    private void init() {
        long startTime = System.currentTimeMillis();
        loadConfig(GlobalApplicationUtils.getContext());
        CpsLog.d("CPS初始化耗时：" + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public String replace(String oldParam) {
        // No isEnable check here. With no loaded config the map is empty, so every call throws.
        String newParam = config.cpReplaceParams.get(oldParam);
        if (TextUtils.isEmpty(newParam)) {
            CpsLog.forceE("cp替换三方sdk参数失败:参数=" + oldParam);
            throw new RuntimeException("cp替换三方sdk参数失败:参数=" + oldParam);
        }
        CpsLog.d("cpReplace替换参数: 参数" + oldParam + "====>" + newParam);
        return newParam;
    }

    @Override
    public String getAdCpsCodeId(String oldCodeId) {
        // Returns null both when CPS is disabled and when the id has no mapping.
        if (!isEnable()) {
            return null;
        }
        return config.adCodeMap.get(oldCodeId);
    }

    @Override
    public boolean isEnable() {
        return configLoaded;
    }

    @Override
    public boolean isPushEnable() {
        // When no config is loaded, including on simple channels, returns true; otherwise returns
        // the parsed pushEnabled flag.
        if (isEnable()) {
            CpsLog.d("cps有push： " + config.pushEnabled);
            return config.pushEnabled;
        }
        return true;
    }


    @Override
    public boolean isSimpleCpsChannel() {
        return simpleCpsEnabled;
    }
}
