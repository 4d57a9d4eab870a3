/*
 * Tests the behaviour-check debug UI in the example game. A float ball on each activity opens the
 * list page, whose tabs show errors, SDK params, app params and the live log. A row opens its
 * detail page, and a deleted warning stays hidden even when raised again. Rules are fetched from
 * the server at most once a day. LGBehaviourCheck keeps state for the whole process, so setUp and
 * tearDown both call newProcess, and tearDown also restores LogUtils. Helpers find views through
 * the window manager shadow and flatten rows into text joined by '|' for searching.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.RegularConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BCListFragment;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BCLogDetailFragment;

import org.joor.Reflect;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.server.DebugEndpoints;
import standin.server.StandInServer;

import static com.ss.union.game.sdk.core.base.debug.DebugServiceTest.idle;
import static com.ss.union.game.sdk.common.dialog.SdkPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BehaviourCheckTest {

    @Before
    public void setUp() throws Exception {
        // the env check is on when the V_GAME tag is loggable at VERBOSE (ConfigManager)
        ShadowLog.setLoggable("V_GAME", Log.VERBOSE);
        ExampleHost.setUp();
        newProcess();
    }

    @After
    public void tearDown() {
        // Repeated after each test so no hooks or logs from it reach the next one.
        newProcess();
        // as in a new process: logging back to its start value, and no page of this one listening to the log
        Reflect.onClass(LogUtils.class).set("logEnabled", false);
        Reflect.onClass(LogUtils.class).<List<Object>>get("logListeners").clear();
    }

    /** A new game process: the behaviour check starts again and its hooks of the last one go. */
    private static void newProcess() {
        ExampleHost.newProcess();
        Reflect.onClass(LGBehaviourCheck.class).set("initialized", false);
        // Only callbacks whose class name starts with LGBehaviourCheck's own are removed, which
        // includes its nested and anonymous classes; other registered callbacks stay.
        Reflect.onClass(ActivityUtils.class).<List<Object>>get("callbacks")
                .removeIf(c -> c.getClass().getName().startsWith(LGBehaviourCheck.class.getName()));
        // Logs from earlier launches are cleared so that the lookups below see only this run's
        // entries.
        LGBehaviourCheck.behaviour().clearAllLogs();
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The float ball in the activity's windows, or null. */
    private static View ball(Activity activity) {
        // The ball lives in a window added through the window manager, not in the activity's
        // content, so each view held by the shadowed window manager is searched.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            View ball = view.findViewById(id("lg_bc_float_ball"));
            if (ball != null) {
                return ball;
            }
        }
        return null;
    }

    private static String text(View row) {
        StringBuilder all = new StringBuilder();
        collect(row, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /**
     * Builds every group view and every child view straight from the adapter, collapsed and with
     * no view to reuse, so all rows are read whether or not they are expanded.
     */
    private static String groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            all.append(text(adapter.getGroupView(i, false, null, list)));
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                all.append(text(adapter.getChildView(i, j, false, null, list)));
            }
        }
        return all.toString();
    }

    private static BCListFragment openList(Activity activity) {
        // Assumes the ball exists; if there is none, this throws before the list check.
        ball(activity).performClick();
        idle();
        BCListFragment list = page(activity, BCListFragment.class);
        assertNotNull(list);
        return list;
    }

    @Test
    public void floatBallOnEachActivityOpensTheListWithItsFourTabs() {
        GameActivity game = ExampleHost.launchGame();
        idle();
        assertNotNull(ball(game));
        boolean envChecked = false;
        for (BehaviourLog log : LGBehaviourCheck.behaviour().getLogs()) {
            // Start-up logs a message beginning with the env-check completion text; the check is
            // on because of the setLoggable call in setUp.
            envChecked |= log.message.startsWith("接入环境检测完成");
        }
        assertTrue(envChecked);
        // A second, plain activity gets its own ball as well.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        assertNotNull(ball(next));

        // The error is raised before the list opens, and the first tab shown lists it together
        // with its group title.
        LGBehaviourCheck.behaviour().error(BCError.Init.api("1999"));
        BCListFragment page = openList(next);
        ExpandableListView list = page.getView().findViewById(id("lg_bc_log_list_view"));
        String errors = groups(list);
        assertTrue(errors, errors.contains("初始化接口调用失败") && errors.contains("接口检测"));

        page.getView().findViewById(id("lg_bc_tab_sdk_params")).performClick();
        // All tabs fill the same ExpandableListView, so after each tab click the same list shows
        // different content.
        assertTrue(groups(list).contains("sdk_version|1.4.5.1"));
        page.getView().findViewById(id("lg_bc_tab_app_params")).performClick();
        assertTrue(groups(list).contains("package_name|" + game.getPackageName()));
        page.getView().findViewById(id("lg_bc_tab_logs")).performClick();
        // Logging is switched on only after the log tab is open; the line still appears after
        // idle, so the tab follows the log live.
        LogUtils.updateLogSwitch(true);
        LogUtils.log("a game log line");
        idle();
        assertTrue(groups(list).contains("a game log line"));
    }

    @Test
    public void aRowOpensItsDetailAndADeletedWarningStaysHidden() {
        GameActivity game = ExampleHost.launchGame();
        idle();
        LGBehaviourCheck.behaviour().warning(BCError.Init.configuration("1004"));
        BCListFragment page = openList(game);
        ExpandableListView list = page.getView().findViewById(id("lg_bc_log_list_view"));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Picks the last group whose first child mentions lg_debug_switch; if none matches, row
        // stays -1 and getChildView below fails.
        int row = -1;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getChildrenCount(i) > 0 && text(adapter.getChildView(i, 0, true, null, list)).contains("lg_debug_switch")) {
                row = i;
            }
        }
        adapter.getChildView(row, 0, true, null, list).performClick();
        idle();
        BCLogDetailFragment detail = page(game, BCLogDetailFragment.class);
        assertTrue(text(detail.getView()).contains("警告详情"));
        assertTrue(text(detail.getView()).contains("正式发布前将 lg_debug_switch 设为 false"));

        // Delete closes the detail page and removes the warning. Raising code 1004 again keeps it
        // out of the list, and no error log carries that code.
        detail.getView().findViewById(id("lg_bc_delete_warning")).performClick();
        idle();
        assertNull(page(game, BCLogDetailFragment.class));
        assertFalse(groups(list).contains("lg_debug_switch"));
        LGBehaviourCheck.behaviour().warning(BCError.Init.configuration("1004"));
        idle();
        assertFalse(groups(list).contains("lg_debug_switch"));
        for (BehaviourLog log : LGBehaviourCheck.behaviour().getErrorLogs()) {
            assertFalse(log.error.code.equals("1004"));
        }
    }

    @Test
    public void rulesAreFetchedFromTheServerAtMostOnceADay() throws Exception {
        // The server serves one rule under api, then 初始化, then 1998; the rule only appears once it
        // has been fetched.
        StandInServer.set(DebugEndpoints.RULES, new JSONObject().put("api", new JSONObject()
                .put("初始化", new JSONObject().put("1998", new JSONObject().put("error", "served rule")))));
        ExampleHost.launchGame();
        ExampleHost.runUntil(() -> RegularConfig.findRegular("api", "初始化", "1998") != null, 30_000);
        // FETCHES counts requests to the rules endpoint, read with a default of 0.
        assertEquals(1, (int) StandInServer.setting(DebugEndpoints.FETCHES, 0));

        // Second launch: the saved fetch time is recent, so there is no new request and the count
        // stays at 1.
        newProcess();
        ExampleHost.launchGame();
        idle();
        assertEquals(1, (int) StandInServer.setting(DebugEndpoints.FETCHES, 0));

        // Moving the saved fetch time back 24 h makes the next launch fetch again, and the count
        // reaches 2.
        SPUtils.getInstance("SP_NAME_BEHAVIOUR_CHECK").put("SP_KEY_LAST_FETCH_TIME", System.currentTimeMillis() - 24 * 3600_000L);
        newProcess();
        ExampleHost.launchGame();
        ExampleHost.runUntil(() -> StandInServer.setting(DebugEndpoints.FETCHES, 0) == 2, 30_000);
    }
}
