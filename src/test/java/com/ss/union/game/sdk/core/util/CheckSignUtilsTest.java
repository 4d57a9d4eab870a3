/*
 * Checks that CheckSignUtils.checkSign accepts a sign built from the app id, a first SHA-256 over
 * a fixed secret text and the open id, the standard Base64 of the payload and the current user's
 * open id, and rejects that sign for a different payload.
 */
package com.ss.union.game.sdk.core.util;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckSignUtilsTest {

    @Test
    public void acceptsTheSignOfThePayloadOnly() throws Exception {
        GlobalApplicationUtils.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.open_id = "open_42";
        // checkSign takes the open id from the saved current user, so this must match the open_42
        // used in both hashes below.
        LGAccountDataUtil.saveCurrentUser(user);
        // A payload long enough that android's Base64 breaks its lines, which the sign leaves out.
        String payload = "{\"order\":\"" + new String(new char[80]).replace('\0', 'x') + "\"}";
        String head = "app_id=" + AppIdManager.lgAppID() + "&";
        String sign1 = sha256(head + "SIGN_SECRET_PLACEHOLDER&open_id=open_42");
        // The JSON payload is 92 bytes, so its Base64 is 124 characters, more than Android's
        // 76-character line; java.util.Base64's basic encoder writes it on one line, which is what
        // the sign must cover. The sign is the first 16 hex digits of the second hash.
        String sign = sha256(head + sign1 + "&payload="
                + Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "&open_id=open_42").substring(0, 16);

        assertTrue(CheckSignUtils.checkSign(payload, sign));
        // The altered payload has the same length and different bytes, so the sign must depend on
        // the content, not only the size.
        assertFalse(CheckSignUtils.checkSign(payload.replace("x", "y"), sign));
    }

    /**
     * Gives lowercase hex with two digits per byte, 64 characters for SHA-256; %02x prints a
     * negative byte such as -1 as ff, not as a longer value.
     */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
