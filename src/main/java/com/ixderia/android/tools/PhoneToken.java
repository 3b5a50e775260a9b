/*
 * Derives a per-device token by joining IMEI, IMSI, Android release, phone number and operator
 * code and hashing the joined text with MD5Utils; getPhoneNumber supplies the number part and
 * falls back to a placeholder when it cannot be read.
 */
package com.ixderia.android.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

public final class PhoneToken {
	/**
	 * 获取用户令牌
	 * 
	 * @param context
	 */
	public static final String getPhoneToken(Context context) {
		String imei = ImeiImsiHelper.getIMEI(context);
		String imsi = ImeiImsiHelper.getIMSI(context);
		String android_ver = Build.VERSION.RELEASE;
		String sim_num = getPhoneNumber(context);
		String operator_data = SGOperator.getOperator(context);
		// Parts are joined without separators, and any part that is null enters the hash as the
		// text "null".
		return "" + MD5Utils.getMD5String(imei + imsi + android_ver
				+ sim_num + operator_data);
	}

	public static final String getPhoneNumber(Context context) {
		String number = null;
		try {
			TelephonyManager phoneMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any one of the three permissions is enough (READ_PHONE_STATE only before Android 11);
			// without any of them the number is not read and falls back to "unKnow".
			if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
					|| PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS)
					|| (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
					&& PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE))) {
				number = phoneMgr.getLine1Number();
			}
			// Covers both a missing permission and a null or empty line number.
			if (TextUtils.isEmpty(number)) {
				number = "unKnow";
			}
		} catch (Exception e) {
			// An exception thrown before the fallback is assigned leaves number null, so null is
			// returned.
			e.printStackTrace();
		}
		return number;
	}
}
