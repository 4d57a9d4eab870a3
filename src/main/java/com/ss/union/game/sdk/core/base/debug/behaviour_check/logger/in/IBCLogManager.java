/*
 * Contract for the store of behaviour-check logs: entries are added as a BehaviourLog, as an error
 * or warning from a BCError, or as normal or guide text for a module. Logs can be listed in full
 * or as errors only, ignored or deleted by id, or cleared, and BCLogListener instances can be
 * registered to hear of changes.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCModuleEnum;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;

import java.util.List;

public interface IBCLogManager {
    
    void addLog(BehaviourLog behaviourLog);
    
    void error(BCError error);
    
    void warning(BCError error);
    
    List<BehaviourLog> getLogs();
    
    List<BehaviourLog> getErrorLogs();
    
    void ignoreLog(String logId);
    
    void deleteLog(String logId);
    
    void normal(BCModuleEnum moduleEnum, String info);
    
    void guide(BCModuleEnum moduleEnum, String info);
    
    void clearAllLogs();
    
    void addLogListener(BCLogListener listener);
    
    void removeLogListener(BCLogListener listener);
    
    void changeLog();
    
}
