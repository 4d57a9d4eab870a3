/*
 * Single-method callback that receives a boxed uid, which may be null.
 */
package com.ss.union.game.sdk.core.base.account.login;

public interface AccountLoginCallback {
    /**
     * @param uid 登录用户的uid，未登录为null
     */
    void onLoginResult(Long uid);
}
