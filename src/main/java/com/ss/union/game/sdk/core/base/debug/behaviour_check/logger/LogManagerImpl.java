/*
 * Keeps the in-memory list of behaviour-check log entries and tells registered listeners when
 * entries are added, removed, changed or cleared. The logging methods all go through addLog. It
 * drops warnings whose id was ignored earlier, appends to the list and calls each listener in
 * registration order. Ignored ids are stored in the "behaviour_check" preferences, so an ignore
 * lasts past the process, while a delete only removes the current entry. The single instance
 * starts with three welcome entries, and clearAllLogs restores them after emptying the list.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCModuleEnum;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.BCLogListener;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.IBCLogManager;
import com.ss.union.game.sdk.core.base.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LogManagerImpl implements IBCLogManager {
    private List<BCLogListener> listeners = new ArrayList<>();

    /**
     * getLogs returns this list directly, so callers see the live list and can change it.
     */
    private List<BehaviourLog> logs = new ArrayList<>();

    private LogManagerImpl() {
        addWelcomeLogs();
    }


    /**
     * The holder class is loaded on the first call, so the instance and its welcome entries are
     * created lazily and only once.
     */
    public static LogManagerImpl getInstance() {
        return LogManagerImpl.Holder.INSTANCE;
    }

    private static class Holder {
        private static final LogManagerImpl INSTANCE = new LogManagerImpl();
    }

    @Override
    public List<BehaviourLog> getLogs() {
        return logs;
    }

    @Override
    public List<BehaviourLog> getErrorLogs() {
        List<BehaviourLog> result = new ArrayList<>();
        for (BehaviourLog log : logs) {
            // Keeps only entries that carry an error object, in the same order as the full list.
            if (log.error != null) {
                result.add(log);
            }
        }
        return result;
    }

    @Override
    public void addLogListener(BCLogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeLogListener(BCLogListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addLog(BehaviourLog log) {
        if (log == null) {
            return;
        }
        // Only warnings are checked against ignored ids; entries of other levels skip this check.
        if (log.level == BehaviourLog.LogLevel.WARNING) {
            if (SPUtils.getInstance("behaviour_check").getBoolean(log.id, false)) {
                return;
            }
        }
        logs.add(log);
        for (BCLogListener listener : listeners) {
            listener.onLogAdded(log);
        }
    }

    @Override
    public void normal(BCModuleEnum module, String content) {
        BehaviourLog log = BehaviourLog.createNormal(module, content);
        addLog(log);
    }

    @Override
    public void guide(BCModuleEnum module, String content) {
        BehaviourLog log = BehaviourLog.createGuide(module, content);
        addLog(log);
    }

    @Override
    public void warning(BCError error) {
        if (error == null) {
            return;
        }
        BehaviourLog log = BehaviourLog.createWarning(error);
        addLog(log);
    }

    @Override
    public void error(BCError error) {
        if (error == null) {
            return;
        }
        BehaviourLog log = BehaviourLog.createError(error);
        addLog(log);
    }

    @Override
    public void changeLog() {
        for (BCLogListener listener : listeners) {
            listener.onLogChanged();
        }
    }

    @Override
    public void deleteLog(String id) {
        if (TextUtils.isEmpty(id) || logs ==null || logs.size() <=0) {
            return;
        }
        // Removes only the first entry with this id. Listeners are then told through onLogIgnored,
        // even when no entry matched.
        Iterator<BehaviourLog> iterator = logs.iterator();
        while (iterator.hasNext()) {
            if (id.equals(iterator.next().id)) {
                iterator.remove();
                break;
            }
        }
        for (BCLogListener listener : listeners) {
            listener.onLogIgnored(id);
        }
    }

    @Override
    public void ignoreLog(String id) {
        if (TextUtils.isEmpty(id) || logs ==null || logs.size() <=0) {
            return;
        }
        // The id is saved before removal, so addLog drops future warnings with this id, even after
        // a restart.
        SPUtils.getInstance("behaviour_check").put(id, true);
        Iterator<BehaviourLog> iterator = logs.iterator();
        while (iterator.hasNext()) {
            if (id.equals(iterator.next().id)) {
                iterator.remove();
                break;
            }
        }
        for (BCLogListener listener : listeners) {
            listener.onLogIgnored(id);
        }
    }

    @Override
    public void clearAllLogs() {
        logs.clear();
        // Listeners learn that the list was cleared before the welcome entries come back. They
        // then get an onLogAdded for each of the three.
        for (BCLogListener listener : listeners) {
            listener.onLogsCleared();
        }
        addWelcomeLogs();
    }

    private void addWelcomeLogs() {
        guide(BCModuleEnum.INIT, "欢迎使用检测工具，点击【打开详情】发现更多功能。");
        normal(BCModuleEnum.INIT, "当前SDK版本：" + SDKVersion.LG_SDK_VERSION_CODE);
        normal(BCModuleEnum.INIT, buildComponentSummary());
    }

    /**
     * Core is always listed. Each optional module line is added only when ModuleUtils reports that
     * module, and the last line has no trailing newline.
     */
    private String buildComponentSummary() {
        StringBuilder builder = new StringBuilder("您已接入以下组件：\n");
        builder.append(" \u2299 核心组件\n");
        if (ModuleUtils.hasAdModule()) {
            builder.append(" \u2299 广告组件\n");
        }
        if (ModuleUtils.hasPayModule()) {
            builder.append(" \u2299 支付组件\n");
        }
        if (ModuleUtils.hasBuyoutModule()) {
            builder.append(" \u2299 买断制组件\n");
        }
        if (ModuleUtils.hasAccountModule()) {
            builder.append(" \u2299 账户组件");
        }
        return builder.toString();
    }
}
