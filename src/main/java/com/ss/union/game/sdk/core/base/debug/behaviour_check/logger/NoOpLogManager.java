/*
 * Implements the log manager interface with no effect, so callers can log without checking whether
 * the environment check is on. Nothing is stored and listeners are never called.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCModuleEnum;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.BCLogListener;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.IBCLogManager;

import java.util.ArrayList;
import java.util.List;

class NoOpLogManager implements IBCLogManager{
    private NoOpLogManager() {}

    public static NoOpLogManager getInstance() {
        return NoOpLogManager.Holder.INSTANCE;
    }

    private static class Holder {
        private static final NoOpLogManager INSTANCE = new NoOpLogManager();
    }

    @Override
    public List<BehaviourLog> getLogs() {
        // Returns a new empty list on each call, so adding to it does not change any later result.
        return new ArrayList<>();
    }

    @Override
    public List<BehaviourLog> getErrorLogs() {
        return new ArrayList<>();
    }

    /**
     * Listeners are not kept, so a registered listener receives no callbacks.
     */
    @Override
    public void addLogListener(BCLogListener listener) {

    }

    @Override
    public void removeLogListener(BCLogListener listener) {

    }

    /**
     * Entries passed here, or through normal, guide, warning and error, are discarded.
     */
    @Override
    public void addLog(BehaviourLog log) {

    }

    @Override
    public void normal(BCModuleEnum module, String content) {

    }

    @Override
    public void guide(BCModuleEnum module, String content) {

    }

    @Override
    public void warning(BCError error) {

    }

    @Override
    public void error(BCError error) {

    }

    @Override
    public void changeLog() {

    }

    @Override
    public void deleteLog(String id) {

    }

    /**
     * Nothing is written to preferences here. An ignore made while the check is off does not carry
     * over to the recording manager.
     */
    @Override
    public void ignoreLog(String id) {

    }

    @Override
    public void clearAllLogs() {

    }
}
