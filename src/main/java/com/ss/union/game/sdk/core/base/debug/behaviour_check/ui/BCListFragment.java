/*
 * Debug dialog that shows four tabs in one ExpandableListView by swapping its adapter: error and
 * warning entries, SDK parameters, app parameters, and raw log lines. Two listeners keep the lists
 * current. The BCLogListener feeds the error adapter from the log manager, and the ILogListener
 * appends each formatted log line to the log-lines adapter. Both are registered during setup and
 * removed in onDestroyView. selectTab and updateEmptyState read the views from initView and the
 * adapters from initData, so those must already have run when loadData opens the first tab.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.callback.ILogListener;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.reporting.ActivityTracker;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.params.AppParamsHolder;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.params.SdkParamsHolder;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.LogManagerProvider;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.BCLogListener;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.ErrorGroupAdapter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.LogGroupAdapter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter.ModuleGroupAdapter;

public class BCListFragment extends BaseFragment {
    
    /**
     * Static, so it is shared by every instance and throttles show() across all dialogs.
     */
    private static long lastShowTime;
    private ExpandableListView listView;
    private ErrorGroupAdapter errorAdapter;
    private ModuleGroupAdapter appParamsAdapter;
    private ModuleGroupAdapter sdkParamsAdapter;
    private LogGroupAdapter logsAdapter;
    
    private View containerLayout;
    private View emptyView;
    
    private View logTab;
    private View appParamsTab;
    private View sdkParamsTab;
    private View logsTab;
    private View closeButton;
    private View deleteButton;
    
    /**
     * The listener callbacks read this to refresh the empty state of the visible tab and to decide
     * whether new log lines auto-scroll.
     */
    private int currentTab = TAB_LOG;
    
    /**
     * Tab ids choose both the adapter and the highlighted tab view in selectTab, and any unknown
     * value falls to the error tab.
     */
    private static final int TAB_LOG = 0;
    private static final int TAB_SDK_PARAMS = 1;
    private static final int TAB_APP_PARAMS = 2;
    private static final int TAB_LOGS = 3;
    
    @Override
    protected boolean initArgument(Bundle argument) {
        return true;
    }
    
    @Override
    protected void initView() {
        listView = (ExpandableListView) findViewById("lg_bc_log_list_view");
        // The default group arrow is removed because the group click listener rotates its own icon
        // instead.
        listView.setGroupIndicator(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        containerLayout = findViewById("lg_bc_fragment_container_layout");
        // Posted so it runs once the view is attached and has layout params. It makes the
        // container a square whose side is the shorter screen edge, so a 1080x2340 screen gives
        // 1080x1080.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                // 取短边长度
                int screenSize = Math.min(UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
                layoutParams.height = screenSize;
                layoutParams.width = screenSize;
                containerLayout.setLayoutParams(layoutParams);
            }
        });
        
        logTab = findViewById("lg_bc_tab_log");
        sdkParamsTab = findViewById("lg_bc_tab_sdk_params");
        appParamsTab = findViewById("lg_bc_tab_app_params");
        logsTab = findViewById("lg_bc_tab_logs");
        
        closeButton = findViewById("lg_bc_fragment_close");
        deleteButton = findViewById("lg_bc_log_list_fragment_delete");
        
        emptyView = findViewById("lg_bc_content_empty_layout");
        
    }
    
    @Override
    protected void initData() {
        errorAdapter = new ErrorGroupAdapter();
        sdkParamsAdapter = new ModuleGroupAdapter(SdkParamsHolder.getInstance().getParams());
        appParamsAdapter = new ModuleGroupAdapter(AppParamsHolder.getInstance().getParams());
        // Backed by the lines LogUtils has already cached, so earlier output is visible at once,
        // and later lines arrive through logCallback.
        logsAdapter = new LogGroupAdapter(LogUtils.logsCache);
        // Paired with unRegisterLogListener in onDestroyView, so lines stop reaching this adapter
        // once the view is gone.
        LogUtils.registerLogListener(logCallback);
        ActivityTracker.reportListShow();
    }
    
    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error list here is emptied only in onLogsCleared, which is the one place
                // this class clears errorAdapter.
                LogManagerProvider.get().clearAllLogs();
            }
        });
        
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView view, View v, int groupIndex, long id) {
                // Groups whose layout has no such icon skip the rotation.
                ImageView iconIv = v.findViewById(ResourceUtils.getIdByName("lg_bc_load_more_iv"));
                if (iconIv != null) {
                    // This runs before the default toggle because the method returns false. A
                    // group that is not yet expanded is about to open, so its icon turns to 180.
                    if (!listView.isGroupExpanded(groupIndex)) {
                        iconIv.setRotation(180);// icon 倒转
                    } else {
                        iconIv.setRotation(0);
                    }
                }
                return false; // false：默认展开收起行为生效，true：屏蔽默认展开收起行为
            }
        });
        
        logTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_LOG);
            }
        });
        
        sdkParamsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_SDK_PARAMS);
            }
        });
        
        appParamsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_APP_PARAMS);
            }
        });
        
        logsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_LOGS);
            }
        });
        
        // Removed again in onDestroyView so the manager stops calling into this fragment's views.
        LogManagerProvider.get().addLogListener(logListener);
    }
    
    /**
     * Keeps errorAdapter in step with the log manager. Only logs that carry an error are listed
     * here.
     */
    private BCLogListener logListener = new BCLogListener() {
        @Override
        public void onLogAdded(BehaviourLog behaviourLog) {
            // A log with no error payload is not listed, but it still refreshes the empty state.
            if (errorAdapter != null && behaviourLog.error != null) {
                errorAdapter.addLog(behaviourLog);
            }
            // This uses currentTab, so when another tab is showing it recomputes that tab's state
            // and not the error tab's.
            updateEmptyState(currentTab);
        }
        
        @Override
        public void onLogChanged() {
            errorAdapter.notifyDataSetChanged();
        }
        
        @Override
        public void onLogsCleared() {
            if (errorAdapter != null) {
                errorAdapter.clear();
            }
            updateEmptyState(currentTab);
        }
        
        @Override
        public void onLogIgnored(String id) {
            if (errorAdapter != null) {
                // Drops the entry whose id the manager reported as ignored.
                errorAdapter.removeLog(id);
            }
        }
    };
    
    @Override
    protected void loadData() {
        // The dialog always opens on the error tab.
        selectTab(TAB_LOG);
    }
    
    private void selectTab(int tab) {
        // Stored first so that listener callbacks arriving later refresh the tab now shown.
        currentTab = tab;
        updateEmptyState(tab);
        // Each case highlights exactly one tab view, and only the error tab shows the delete
        // button.
        switch (tab) {
            case TAB_SDK_PARAMS:
                sdkParamsTab.setSelected(true);
                logTab.setSelected(false);
                appParamsTab.setSelected(false);
                logsTab.setSelected(false);
                deleteButton.setVisibility(View.INVISIBLE);
                listView.setAdapter(sdkParamsAdapter);
                break;
            case TAB_APP_PARAMS:
                appParamsTab.setSelected(true);
                logTab.setSelected(false);
                sdkParamsTab.setSelected(false);
                logsTab.setSelected(false);
                deleteButton.setVisibility(View.INVISIBLE);
                listView.setAdapter(appParamsAdapter);
                break;
            case TAB_LOGS:
                appParamsTab.setSelected(false);
                logTab.setSelected(false);
                sdkParamsTab.setSelected(false);
                logsTab.setSelected(true);
                deleteButton.setVisibility(View.INVISIBLE);
                listView.setAdapter(logsAdapter);
                // Jumps to the last group, which holds the newest log line.
                listView.setSelection(logsAdapter.getGroupCount() - 1);
                break;
            case TAB_LOG:
            default:
                logTab.setSelected(true);
                sdkParamsTab.setSelected(false);
                appParamsTab.setSelected(false);
                logsTab.setSelected(false);
                deleteButton.setVisibility(View.VISIBLE);
                listView.setAdapter(errorAdapter);
                // Runs after setAdapter so the groups of the new error adapter start out expanded.
                expandAllGroups();
                break;
        }
    }
    
    private void updateEmptyState(int tab) {
        switch (tab) {
            case TAB_SDK_PARAMS:
            case TAB_APP_PARAMS:
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            case TAB_LOGS:
                // The params tabs are never shown as empty, while the two log tabs show the empty
                // view when their adapter has no groups.
                if (logsAdapter.getGroupCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                break;
            case TAB_LOG:
            default:
                if (errorAdapter.getGroupCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                break;
        }
    }
    
    // 展开所有分组
    private void expandAllGroups() {
        // The count is taken once, before anything expands. Right after setAdapter in selectTab no
        // group is open, so it equals the number of groups.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }
    
    public static void show() {
        // A call within 500 ms of the last shown dialog is dropped. With calls at 1000, 1400 and
        // 1600 ms, only 1000 and 1600 open a dialog, and exactly 500 ms later is also dropped
        // because the test is strict.
        long currentTs = System.currentTimeMillis();
        // 500ms 只弹出一个
        if (currentTs - lastShowTime > 500) {
            lastShowTime = currentTs;
            BCListFragment fragment = new BCListFragment();
            new OperationBuilder(fragment).show();
        }
    }
    
    @Override
    protected boolean onBackPressed() {
        // Back closes the whole dialog and returns true so the press is consumed.
        close();
        return true;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners are detached here so later log events do not touch views that have been
        // destroyed.
        LogManagerProvider.get().removeLogListener(logListener);
        LogUtils.unRegisterLogListener(logCallback);
    }
    
    @Override
    protected String getLayoutName() {
        return "lg_bc_list_fragment";
    }
    
    /**
     * Appends each formatted log line to logsAdapter and keeps the list pinned to the bottom only
     * if it already was.
     */
    private ILogListener logCallback = new ILogListener() {
        @Override
        public void log(String tag, String level, String formattedRecord) {
            boolean isAtBottom = currentTab == TAB_LOGS && listView.getLastVisiblePosition() == logsAdapter.getGroupCount() - 1;
            logsAdapter.addItem(formattedRecord);
            if (isAtBottom) {
                listView.setSelection(logsAdapter.getGroupCount() - 1);
            }
        }
    };
}
