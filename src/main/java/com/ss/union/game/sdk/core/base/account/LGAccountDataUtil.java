/*
 * Holds a single logged-in User in a volatile field; readers copy it to a local once, so a
 * concurrent change cannot null it between the check and the use.
 */
package com.ss.union.game.sdk.core.base.account;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * 当前登录用户的数据；由接入的账号模块在登录后保存，未登录时为空
 */
public class LGAccountDataUtil {
    private static volatile User currentUser;

    public static void saveCurrentUser(User user) {
        currentUser = user;
    }

    public static String getCurrentUserOpenId() {
        User user = currentUser;
        // A missing user or a missing field gives an empty string, never null.
        return user != null && user.open_id != null ? user.open_id : "";
    }

    public static String getLoginToken() {
        User user = currentUser;
        return user != null && user.token != null ? user.token : "";
    }

    /**
     * 实名结果写回当前用户
     */
    public static void refreshRealNameInfoAndSave(boolean hasIdentifyValidated, boolean isAdult) {
        User user = currentUser;
        if (user != null) {
            // Changes the shared User in place; when there is no user, the result is dropped.
            user.is_identify_validated = hasIdentifyValidated;
            user.is_adult = isAdult;
        }
    }
}
