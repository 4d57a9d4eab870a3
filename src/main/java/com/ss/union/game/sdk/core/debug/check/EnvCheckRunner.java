/*
 * Checks the integration at init and records each problem in the behaviour-check log. It covers
 * the two network permissions the manifest must declare, a non-empty lgAppID, the ad module when
 * the ad switch is on, and the debug switch. Missing permissions and an empty app id are logged as
 * errors and the other two as warnings. A closing normal entry reports how many problems were
 * found.
 */
package com.ss.union.game.sdk.core.debug.check;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.LGBehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCModuleEnum;
import com.ss.union.game.sdk.core.base.utils.ModuleUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 初始化时的接入环境检测，结果记入检测工具
 */
public class EnvCheckRunner {

    public static void start() {
        // Counts every error and warning below. For example, a manifest without
        // ACCESS_NETWORK_STATE plus debug on gives 2.
        int issues = 0;
        List<String> declared = declaredPermissions();
        for (String permission : new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}) {
            if (!declared.contains(permission)) {
                LGBehaviourCheck.behaviour().error(BCError.Init.configuration("1001", permission + " 未在 AndroidManifest 中声明", "", ""));
                issues++;
            }
        }
        if (TextUtils.isEmpty(AppIdManager.lgAppID())) {
            LGBehaviourCheck.behaviour().error(BCError.Init.param("1002"));
            issues++;
        }
        if (ConfigManager.AppConfig.isOpenAdFunction() && !ModuleUtils.hasAdModule()) {
            LGBehaviourCheck.behaviour().warning(BCError.Init.module("1003"));
            issues++;
        }
        if (ConfigManager.AppConfig.isDebug()) {
            LGBehaviourCheck.behaviour().warning(BCError.Init.configuration("1004"));
            issues++;
        }
        LGBehaviourCheck.behaviour().normal(BCModuleEnum.INIT, "接入环境检测完成，发现问题：" + issues);
    }

    /**
     * A failure such as no recorded context, or a package with no requested permissions, gives an
     * empty list, and both network permissions are then reported missing.
     */
    private static List<String> declaredPermissions() {
        try {
            Context context = GlobalApplicationUtils.getContext();
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                return Arrays.asList(permissions);
            }
        } catch (Throwable ignore) {
        }
        return Arrays.asList();
    }
}
