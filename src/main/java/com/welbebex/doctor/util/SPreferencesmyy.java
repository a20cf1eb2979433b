/*
 * Saves and reads single values in one private SharedPreferences file, choosing the typed setter
 * or getter from the runtime type of the value passed in.
 */
package com.welbebex.doctor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreferencesmyy {
	private static final String SP_NAME = "save_shared_data";

	/*
	 * 
	 * 根据传入的数据转化为对用的sp格式，进行保存 Object data,传入的数据 key,保存到sp中的key
	 */
	public static boolean setData(Context context, String key, Object data) {
		// Null or any other type, such as Double, writes nothing and returns false; otherwise
		// commit writes at once and returns whether it succeeded.
		SharedPreferences sp = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		if (data instanceof String)
			return sp.edit().putString(key, (String) data).commit();
		else if (data instanceof Integer)
			return sp.edit().putInt(key, (Integer) data).commit();
		else if (data instanceof Boolean)
			return sp.edit().putBoolean(key, (Boolean) data).commit();
		else if (data instanceof Float)
			return sp.edit().putFloat(key, (Float) data).commit();
		else if (data instanceof Long)
			return sp.edit().putLong(key, (Long) data).commit();
		else
			return false;
	}

	/*
	 * 
	 * 根据key取出sp中的值 Object values,没取到值的时候的默认值 key,要取的值的key
	 */
	public static Object getData(Context context, String key, Object values) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME,
				Context.MODE_PRIVATE);
		// The default's type picks the getter, so a null or unsupported default yields null;
		// reading a key stored as another type throws ClassCastException.
		Object objectResult = null;
		if (values instanceof String)
			objectResult = sp.getString(key, (String) values);
		else if (values instanceof Integer)
			objectResult = sp.getInt(key, (Integer) values);
		else if (values instanceof Boolean)
			objectResult = sp.getBoolean(key, (Boolean) values);
		else if (values instanceof Float)
			objectResult = sp.getFloat(key, (Float) values);
		else if (values instanceof Long)
			objectResult = sp.getLong(key, (Long) values);
		return objectResult;
	}
}
