/*
 * Callbacks a log manager uses to tell a view that behaviour logs were added, changed, cleared or
 * ignored by id.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;

public interface BCLogListener {
    
    void onLogAdded(BehaviourLog behaviourLog);
    
    void onLogChanged();
    
    void onLogsCleared();
    
    void onLogIgnored(String id);
    
}
