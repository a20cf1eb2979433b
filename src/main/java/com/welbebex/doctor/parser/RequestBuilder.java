/*
 * Builds a request URL from a RequestObject, where the method name plus ".tz" forms the path and
 * each map entry becomes a key=value query pair. The one-argument builders differ only in the
 * default base URL used when the "welbebex.server" system property is unset.
 */
package com.welbebex.doctor.parser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class RequestBuilder {
	public static String build(RequestObject reqObj, String url) {
		StringBuffer sb = new StringBuffer();
		if (reqObj.map != null) {
			if (reqObj.format != null) {
				// Writes into the caller's map, so the format entry stays after the call.
				reqObj.map.put("format", reqObj.format);
			}
			// Pair order follows HashMap iteration, which is unspecified.
			Iterator<String> it = reqObj.map.keySet().iterator();
			while (it.hasNext()) {
				sb.append("&");
				String key = it.next();
				// Appending "" turns a null value into the text "null".
				String value = reqObj.map.get(key) + "";
				// Values made only of word characters, ".*+-" or percent escapes pass unchanged;
				// others are encoded, so "a b" becomes "a+b".
				if (!value.matches("([\\w.*+-]|%[0-9A-Fa-f]{2})*")) {
					try {
						value = URLEncoder.encode(value, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						throw new RuntimeException(e);
					}
				}

				sb.append(key);
				sb.append("=");
				sb.append(value);
			}
		}
		String params = sb.toString();
		// Drops the separator before the first pair; an empty map leaves the URL ending in "?".
		if(params != null && params.startsWith("&")) {
			params = params.substring("&".length());
		}
		return url + reqObj.method + ".tz?" + params;
	}
	public static String build(RequestObject reqObj) {
		return build(reqObj,System.getProperty("welbebex.server", "https://docapp.medservice.example") + "/application-docapp/");
	}
	public static String buildmyy(RequestObject reqObj) {
		return build(reqObj,System.getProperty("welbebex.server", "https://usrapp.medservice.example") + "/application-usrapp/");
	}

	public static class RequestObject {
		public String appkey;
		public String format;
		public String method;
		public HashMap<String, Object> map = new HashMap<String, Object>();
	}
}
