/*
 * Checks that the account router forwards calls to a registered IRouterAccount only while it is
 * registered. Before registration the router answers false and an invoke does not throw. While
 * registered, it returns the account's answer and passes the same listener through. After
 * unregistering it answers false again.
 */
package com.ss.union.game.sdk.core.router.account;

import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.router.account.in.IRouterAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RouterAccountManagerTest {

    @Test
    public void callsReachTheRegisteredRouterUntilItIsUnregistered() {
        // One-slot array lets the anonymous router report which listener it got.
        final StandardDialogListenerAdapter[] got = new StandardDialogListenerAdapter[1];
        IRouterAccount account = new IRouterAccount() {
            @Override
            public void invokeLoginRealNameSelect(int loginType, StandardDialogListenerAdapter listener) {
                got[0] = listener;
            }

            @Override
            public boolean isShowLoginRealNameSelectWindow(int loginType) {
                // Answers true only for login type 2, so a true result from the router shows the
                // call reached this object.
                return loginType == 2;
            }
        };
        StandardDialogListenerAdapter listener = new StandardDialogListenerAdapter();
        assertFalse(RouterAccountManager.getAccountRouter().isShowLoginRealNameSelectWindow(2));
        // With nothing registered, the call must simply not throw.
        RouterAccountManager.getAccountRouter().invokeLoginRealNameSelect(2, listener);

        RouterAccountManager.getBaseRouter().register(account);
        assertTrue(RouterAccountManager.getAccountRouter().isShowLoginRealNameSelectWindow(2));
        RouterAccountManager.getAccountRouter().invokeLoginRealNameSelect(2, listener);
        // The listener passes through by identity.
        assertSame(listener, got[0]);

        RouterAccountManager.getBaseRouter().unRegister(account);
        assertFalse(RouterAccountManager.getAccountRouter().isShowLoginRealNameSelectWindow(2));
    }
}
