/*
 * Holds static helpers for the app: phone number checking and dialing, network requests that
 * return an error message, millisecond-to-date formatting, and checks on installed packages. Both
 * request helpers build the URL with the one-argument RequestBuilder.build and read device details
 * from SPreferencesmyy before calling IjConnect.
 */
package com.welbebex.doctor.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.welbebex.doctor.R;
import com.welbebex.doctor.connection.IjConnect;
import com.welbebex.doctor.dataclass.DataClass;
import com.welbebex.doctor.parser.RequestBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class AppUtil {
	
	/**验证手机号码*/
	public static boolean isMobileNO(String mobiles) {
		// The number must be exactly 11 digits, start with 1, and have 3 to 9 as its second digit:
		// "13812345678" matches, "12812345678" does not.
		Pattern p = Pattern
				.compile("^[1][3456789][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**拨打电话*/
	public static void callNumber(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ number));
		// The new-task flag lets a Context that is not an Activity start the dialer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Returns "" on success. On failure it returns dc.errMsg, or the generic load error text if
	 * that is empty. Exceptions are caught and mapped to the same generic text.
	 */
	public static String requestDataAndGetErrorMsg(Context mContext,RequestBuilder.RequestObject reqObj, DataClass dc) {
		String requestUrl = RequestBuilder.build(reqObj);
		String failStr = "";
		
		try {
			// Each device detail defaults to "" when it is not stored in preferences.
			IjConnect.doRequest(requestUrl, dc,SPreferencesmyy.getData(mContext, "imei","").toString(),
												SPreferencesmyy.getData(mContext, "sysversion","").toString(),
												SPreferencesmyy.getData(mContext, "phonemodel","").toString(),
												SPreferencesmyy.getData(mContext, "mobileoperators","").toString(),
												SPreferencesmyy.getData(mContext, "version","").toString());
			
			// dc.success is read after the call to tell a failed response from a good one.
			if (!dc.success) {
				if (TextUtils.isEmpty(dc.errMsg)) {
					failStr = mContext.getResources().getString(R.string.loaddata_exception);
				} else {
					failStr = dc.errMsg;
				}
			}

		} catch (Exception e) {
			failStr = mContext.getResources().getString(R.string.loaddata_exception);;
			e.printStackTrace();
		}
		return failStr;
	}

	 //POST请求
	public static String requestDataAndGetErrorMsgPost(Context mContext, RequestBuilder.RequestObject reqObj, DataClass dc,List<NameValuePair> params) {
		String requestUrl = RequestBuilder.build(reqObj);
		String failStr = "";
		
		try {
			// The same as the GET helper, except the given params are passed to doRequestpost as
			// well.
			IjConnect.doRequestpost(requestUrl, dc,params,SPreferencesmyy.getData(mContext, "imei","").toString(),
												SPreferencesmyy.getData(mContext, "sysversion","").toString(),
												SPreferencesmyy.getData(mContext, "phonemodel","").toString(),
												SPreferencesmyy.getData(mContext, "mobileoperators","").toString(),
												SPreferencesmyy.getData(mContext, "version","").toString());
			
			if (!dc.success) {
				if (TextUtils.isEmpty(dc.errMsg)) {
					failStr = mContext.getResources().getString(R.string.loaddata_exception);
				} else {
					failStr = dc.errMsg;
				}
			}

		} catch (Exception e) {
			failStr = mContext.getResources().getString(R.string.loaddata_exception);;
			e.printStackTrace();
		}
		return failStr;
	}
	/**
	 * 毫秒转时间的格式
	 * @param timeStr
	 * @return
	 */
	public static String getMillisToTime(String timeStr){
		String s = null;
		if(!TextUtils.isEmpty(timeStr)){
			// Text that is not a number throws NumberFormatException here; nothing catches it.
			long longtimeStr = Long.parseLong(timeStr);
			// The date is formatted in the device's default time zone, so in UTC "0" gives
			// "1970-01-01 00:00:00".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//转换后的时间格式
			s = sdf.format(longtimeStr).toString();
		}else{
			// Null or empty input gives "无" rather than null.
			s = "无";
		}
		return s;
	}
	
	/**判断某个用户安装的应用程序是否已经安装*/
	public static boolean hasInstalledApp(Context ctx, String pkgName) {
		if (!TextUtils.isEmpty(pkgName)) {
			boolean flag = false;
			String where = "download";
			// Only non-system packages are searched, so a system app's name always gives false.
			List<PackageInfo> insAppList = AppUtil.getAllCusApps(ctx, where);

			for (int i = 0; i < insAppList.size(); i++) {
				PackageInfo pkgInfo = insAppList.get(i);
				if (pkgName.equals(pkgInfo.packageName)) {
					flag = true;
					break;
				}
			}
			return flag;
		}
		return false;
	}
	
	/**where为download时返回用户安装的程序，为system时返回系统程序*/
	public static List<PackageInfo> getAllCusApps(Context context, String where) {
		List<PackageInfo> listApp = new ArrayList<PackageInfo>();
		List<PackageInfo> listPkgInfo = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < listPkgInfo.size(); i++) {
			PackageInfo pkgInfo = listPkgInfo.get(i);
			// A package counts as a system app when FLAG_SYSTEM is set in its flags. A where other
			// than "download" or "system" gives an empty list.
			if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && where.equals("download")) {
				listApp.add(pkgInfo);
			} else if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 && where.equals("system")) {
				listApp.add(pkgInfo);
			}
		}
		return listApp;
	}
}
