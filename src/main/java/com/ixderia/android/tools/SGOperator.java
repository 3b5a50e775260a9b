/*
 * Reads SIM and carrier facts from TelephonyManager. The two getOperator overloads map the IMSI
 * prefix to one of three carrier constants, returning a fallback string without READ_PHONE_STATE,
 * without an IMSI, for an unmatched prefix or on an exception. The SIM-state methods report the
 * same getSimState code as text, as a raw int, or as a ready flag compared against PAY_SIMOK.
 * Failures in the telephony queries are caught and turned into fallback values.
 */
package com.ixderia.android.tools;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public class SGOperator {
	private static final String TAG = "SGOperator";
	public static final String OPERATOR_YD = "chinamobile";// 中国移动
	public static final String OPERATOR_LT = "chinaunicom";// 中国联通
	public static final String OPERATOR_DX = "chinatele";// 中国电信
	public static final String OPERATOR_MM = "mm";
	public static final String OPERATOR_nj = "nj";
	/**
	 * Equals the ready code of getSimState; getSIMCardState and isSimCardReady both compare
	 * against it.
	 */
	public static final int PAY_SIMOK = 5; //sim卡正常

	/**
	 * 获取当前运营商代号
	 * 
	 * @return 中国移动 chinamobile ； 中国联通chinaunicom ； 中国电信 chinatele
	 */
	public static String getOperator(Context context) {
		String operator = "unknown";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = null;
			// Without this permission imsi stays null and the fallback is returned at once.
			if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				imsi = telephonyManager.getSubscriberId();
			}
			if (imsi == null) {
				return operator;
			}
			// Prefixes are checked list by list: an IMSI starting 46006 misses the first list,
			// matches the second and yields OPERATOR_LT, while one in no list keeps the fallback.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007") || imsi.startsWith("46008")
					|| imsi.startsWith("46010") || imsi.startsWith("46020")) {
				operator = OPERATOR_YD;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")
					|| imsi.startsWith("46009")) {
				operator = OPERATOR_LT;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")
					|| imsi.startsWith("46011")) {
				operator = OPERATOR_DX;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operator;
	}

	/**
	 * 获取当前运营商代号
	 * 
	 * @return 中国移动 chinamobile ； 中国联通chinaunicom ； 中国电信 chinatele
	 */
	public static String getOperator(Application app) {
		// Repeats the Context overload step for step, with its own fallback text.
		String operator = "unknow";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) app
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = null;
			if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE)) {
				imsi = telephonyManager.getSubscriberId();
			}
			if (imsi == null) {
				return operator;
			}
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007") || imsi.startsWith("46008")
					|| imsi.startsWith("46010") || imsi.startsWith("46020")) {
				operator = OPERATOR_YD;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")
					|| imsi.startsWith("46009")) {
				operator = OPERATOR_LT;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")
					|| imsi.startsWith("46011")) {
				operator = OPERATOR_DX;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operator;
	}
	
	/**
	 * 获取设备软件版本号
	 */
	public static String getDeviceSoftVersion(Context context){
		// Stays empty when the permission is missing or the query throws.
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				imei = telephonyManager.getDeviceSoftwareVersion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * 获取sim卡的状态
	 */
	public static String getSIMCardState(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Starts at 0 so a failed read lands on the first case and its unknown-state text.
		int simState = 0;
		String result = "未知状态";
		try {
			simState = manager.getSimState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Codes 0 to 5 each get a text; any other code takes default and keeps the initial text.
		switch (simState) {
			case 0:
				result = "未知状态";
				break;
			case 1:
				result = "无卡";
				break;
			case 2:
				result = "需要PIN解锁";
				break;
			case 3:
				result = "需要PUK解锁";
				break;
			case 4:
				result = "需要NetworkPIN解锁";
				break;
			case PAY_SIMOK:
				result = "正常";
				break;
			default:
				break;
		}
		return result;
	}

	public static int getSIMStatus(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// -1 is returned only when getSimState throws, letting callers tell a failed read from a
		// reported state.
		int simState = -1;
		try {
			simState = manager.getSimState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return simState;
	}

	public static boolean isSimCardReady(Context context) {
		boolean res = false;
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// True only for the ready code; a missing service or any exception yields false.
			res = PAY_SIMOK == manager.getSimState();
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

}
