/*
 * Wraps the AppLog analytics library behind AppLogService as an eagerly created singleton. init
 * registers a data observer and an OAID observer before starting the library. Their callbacks
 * record the session id or OAID, then hop to the main thread to notify listeners. Id and OAID
 * listeners are one-shot: each notification copies, clears and calls the list, and registering
 * after the value is known fires at once. A/B config listeners stay registered and receive every
 * non-null config as a string. User and device adult flags are pushed as a header object.
 */
package com.ss.union.game.sdk.core.applog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AppLogManager implements AppLogService {
    private static final String ADULT_KEY = "is_adult";
    private static final String OPEN_ID_KEY = "open_id";
    private static final String LOCAL_APP_ID_KEY = "local_app_id";

    /**
     * Holds the last non-empty OAID seen, so late OAID listeners are served as soon as they
     * register.
     */
    private String oaid;
    /**
     * Written on the library's callback thread in onIdLoaded; volatile, so getSsid on another
     * thread sees the latest value.
     */
    private volatile String ssid;
    /**
     * The id and OAID lists are emptied after each notification, while the A/B list keeps its
     * entries until they are unregistered.
     */
    private final List<AppLogIdUpdateListener> idUpdateListeners = new ArrayList<>();
    private final List<AppLogOaidListener> oaidListeners = new ArrayList<>();
    private final List<AppLogAbConfigGetListener> abConfigListeners = new ArrayList<>();


    private static final String HEADER_KEY = "lgsdk_header";

    private static AppLogManager instance = new AppLogManager();

    public static AppLogManager getInstance() {
        return instance;
    }

    class DataObserver implements IDataObserver {
        @Override
        public void onAbVidsChange(String vids, String extVids) {
        }

        @Override
        public void onIdLoaded(final String did, final String iid, final String ssid) {
            // ssid is stored before posting, so it is readable right away, while listener
            // notification waits for the main thread.
            AppLogManager.this.ssid = ssid;
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    logIdLoaded(did, iid, ssid);
                }
            });
        }

        private void logIdLoaded(String did, String iid, String ssid) {
            LogUtils.log("onIdLoaded did:" + did + " iid:" + iid + " ssid:" + ssid);
            // Listeners are notified only when both the device id and the install id are
            // non-empty, read fresh from AppLog rather than from the callback arguments.
            if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
                notifyIdListeners();
            }
        }


        /**
         * Fires for remote id results whether or not they changed; notification still depends only
         * on the current ids being non-empty.
         */
        @Override
        public void onRemoteIdGet(final boolean changed, final String did, final String newDid, final String iid, final String newIid, final String ssid, final String newSsid) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    logIdChanged(changed, did, newDid, iid, newIid, ssid, newSsid);
                }
            });
        }

        private void logIdChanged(boolean changed, String did, String newDid, String iid, String newIid, String ssid, String newSsid) {
            LogUtils.log("changed: " + changed + " onIdChanged did:" + did + " newDid:" + newDid + " iid:" + iid + " newIid:" + newIid + " ssid:" + ssid + " newSsid:" + newSsid);
            if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
                notifyIdListeners();
            }
        }

        @Override
        public void onRemoteConfigGet(boolean changed, JSONObject abConfig) {
        }


        @Override
        public void onRemoteAbConfigGet(final boolean changed, final JSONObject abConfig) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    dispatchAbConfig(changed, abConfig);
                }
            });
        }

        private void dispatchAbConfig(boolean changed, JSONObject abConfig) {
            // A null config is dropped without calling any listener.
            if (abConfig == null) {
                return;
            }
            Iterator<AppLogAbConfigGetListener> iterator = abConfigListeners.iterator();
            while (iterator.hasNext()) {
                AppLogAbConfigGetListener listener = iterator.next();
                listener.onRemoteAbConfigGet(changed, abConfig.toString());
            }
        }
    }

    class OaidObserver implements IOaidObserver {
        @Override
        public void onOaidLoaded(final Oaid oaid) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    handleOaid(oaid);
                }
            });
        }

        private void handleOaid(Oaid oaid) {
            LogUtils.log("oaid: " + (oaid != null ? oaid.id : null));
            // An OAID with an empty id is logged but neither cached nor dispatched.
            if (oaid != null && !TextUtils.isEmpty(oaid.id)) {
                AppLogManager.this.oaid = oaid.id;
                notifyOaidListeners(oaid.id);
            }
        }
    }

    @Override
    public void init(Context mContext, String appId, String appLogChannel, boolean enablePlay) {
        // Any exception during setup is caught and logged, so a failed init returns normally
        // without rethrowing.
        try {
            LogUtils.log("appLog init() -- start：" + appId + ",appLogChannel:" + appLogChannel + ",enablePlaySession:" + enablePlay);
            InitConfig config = new InitConfig(appId, appLogChannel);

            config.setEnablePlay(enablePlay);
            // 激活实验测试
            config.setAbEnable(true);

            // 自动监听首次启动
            config.setAutoStart(true);
            // The library logger gets an empty implementation, so its internal log output is
            // discarded.
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {

                }
            });
            DataObserver dataObserver = new DataObserver();
            AppLog.addDataObserver(dataObserver);

            OaidObserver oaidObserver = new OaidObserver();
            AppLog.setOaidObserver(oaidObserver);


            AppLog.init(mContext, config);
            LogUtils.log("appLog init() -- done");
        } catch (Exception e) {
            LogUtils.log(e, "appLog init fail");
        }

    }

    @Override
    public String getDid() {
        return AppLog.getDid();
    }

    @Override
    public String getIid() {
        return AppLog.getIid();
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public String getUserID() {
        return AppLog.getUserID();
    }

    @Override
    public void onEventV3(String eventName, JSONObject extra) {
        AppLog.onEventV3(eventName, extra);
    }

    @Override
    public void onEventV3(String eventName, String extra) {
        // Malformed JSON in extra is logged and the event is dropped rather than sent empty.
        JSONObject event;
        try {
            event = new JSONObject(extra);
        } catch (Exception e) {
            LogUtils.log(e, "onEventV3 StringToJSONObject fail:eventName:" + eventName + "extra:" + extra);
            return;
        }
        AppLog.onEventV3(eventName, event);
    }

    @Override
    public void registerIdUpdateListener(AppLogIdUpdateListener listener) {
        // If both ids are already known, registering triggers an immediate notification, which
        // also drains any other listeners still waiting.
        idUpdateListeners.add(listener);
        if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
            notifyIdListeners();
        }
    }

    @Override
    public void unRegisterIdUpdateListener(AppLogIdUpdateListener listener) {
        idUpdateListeners.remove(listener);
    }

    @Override
    public void registerOaidListener(AppLogOaidListener listener) {
        oaidListeners.add(listener);
        // An OAID cached from an earlier callback is delivered right away, consuming this listener
        // and any other pending OAID listeners.
        if (!TextUtils.isEmpty(oaid)) {
            notifyOaidListeners(oaid);
        }
    }

    @Override
    public void unRegisterOaidListener(AppLogOaidListener listener) {
        oaidListeners.remove(listener);
    }


    @Override
    public void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        // Null listeners are ignored, so dispatch never meets a null entry.
        if (listener == null) {
            return;
        }
        abConfigListeners.add(listener);
    }

    @Override
    public void unRegisterAbConfigGetListener(AppLogAbConfigGetListener listener) {
        if (listener == null) {
            return;
        }
        abConfigListeners.remove(listener);
    }

    @Override
    public void updateUserInfo(String openId, String userId, boolean isAdult, String localAppId) {
        //用户信息
        try {
            // Header example: openId "u1", adult, localAppId "a1" gives
            // {"open_id":"u1","is_adult":1,"local_app_id":"a1"}; an empty openId omits open_id.
            // The header is passed to AppLog under the lgsdk_header key, and any failure is logged
            // rather than thrown.
            JSONObject header = new JSONObject();
            if (!TextUtils.isEmpty(openId)) {
                header.put(OPEN_ID_KEY, openId);
            }
            if (isAdult) {
                header.put(ADULT_KEY, 1);
            } else {
                header.put(ADULT_KEY, 0);
            }
            header.put(LOCAL_APP_ID_KEY, localAppId);
            HashMap<String, Object> map = new HashMap<>();
            map.put(HEADER_KEY, header);
            AppLog.setHeaderInfo(map);
        } catch (Throwable e) {
            LogUtils.log(e, "用户成年信息AppLog同步失败");
        }
    }

    @Override
    public void updateDeviceAdultInfo(boolean isAdult, String localAppId) {
        //设备信息
        try {
            // Builds the same header as updateUserInfo without open_id, so it carries only the
            // adult flag and the local app id.
            JSONObject header = new JSONObject();
            if (isAdult) {
                header.put(ADULT_KEY, 1);
            } else {
                header.put(ADULT_KEY, 0);
            }
            header.put(LOCAL_APP_ID_KEY, localAppId);
            HashMap<String, Object> map = new HashMap<>();
            map.put(HEADER_KEY, header);
            AppLog.setHeaderInfo(map);
        } catch (Throwable e) {
            LogUtils.log(e, "设备成年信息AppLog同步失败");
        }
    }

    private void notifyOaidListeners(String oaid) {
        if (oaidListeners != null && oaidListeners.size() > 0) {
            // The list is copied and cleared before the callbacks run. Each listener therefore
            // fires once, and a listener that registers again from inside its callback is kept for
            // the next notification.
            AppLogOaidListener[] listeners = oaidListeners.toArray(new AppLogOaidListener[]{});
            oaidListeners.clear();
            for (AppLogOaidListener listener : listeners) {
                listener.onOaidLoaded(oaid);
            }
        }
    }

    private void notifyIdListeners() {
        if (idUpdateListeners != null && idUpdateListeners.size() > 0) {
            AppLogIdUpdateListener[] listeners = idUpdateListeners.toArray(new AppLogIdUpdateListener[]{});
            idUpdateListeners.clear();
            for (AppLogIdUpdateListener listener : listeners) {
                // Each listener receives the current ids from AppLog at call time.
                listener.onIdChanged(AppLog.getDid(), AppLog.getIid());
            }
        }
    }

    @Override
    public String getVersion() {
        // Returns a fixed string rather than querying the library.
        return "6.10.1";
    }
}
