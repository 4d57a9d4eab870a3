/*
 * Verifies a server-provided signature by rebuilding it on the client from the app id, a fixed
 * secret, the current user's open id and the Base64 payload, then comparing the first 16
 * characters of a two-stage SHA-256 digest.
 */
package com.ss.union.game.sdk.core.util;

import android.text.TextUtils;
import android.util.Base64;

import com.ss.union.game.sdk.common.util.StringEncryptUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.AppIdManager;

public class CheckSignUtils
{
	/**
	 * 校验服务端返回的签名是否正确
	 * client_sign1 := SHA256("app_id=" + APP_ID + "&" + SIGN_SECRET + "&open_id=" + open_id)
	 * client_sign := SHA256("app_id=" + APP_ID + "&" + client_sign1 + "&payload=" + Base64(payload) + "&open_id=" + open_id)
	 * client_sign := client_sign[0:16]
	 */
	public static boolean checkSign(String payload,String sign){
		try{
			String appId = AppIdManager.lgAppID();
			String clientSign1 = StringEncryptUtils.encryptBySHA256("app_id=" + appId + "&" + "SIGN_SECRET_PLACEHOLDER" + "&open_id=" + LGAccountDataUtil.getCurrentUserOpenId());
			// Base64.DEFAULT wraps long output with line breaks, so they are stripped to hash a
			// single-line string; substring(0,16) throws if the digest is shorter, and a null
			// payload throws here too, both ending in the catch and a false result.
			String clientSign = StringEncryptUtils.encryptBySHA256("app_id=" + appId + "&" + clientSign1 + "&payload=" + new String(Base64.encode(payload.getBytes(), Base64.DEFAULT)).replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "") + "&open_id=" + LGAccountDataUtil.getCurrentUserOpenId()).substring(0,16);
			LogUtils.log("checkSign", "签名对比：" + "client_sign: " + clientSign +  ",sign:" + sign);
			return TextUtils.equals(clientSign,sign);
		}catch (Exception e){
			LogUtils.log(e,"check sign exception");
		}

		return false;
	}
}
