/*
 * Base class for every response model: it holds errMsg, code and success and fills a subclass
 * instance from JSON text. getDataClassFromStr parses the text into a new object of the runtime
 * subclass with a Gson that reads only @Expose fields. copy then moves the values from that object
 * onto this one.
 */
package com.welbebex.doctor.dataclass;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public abstract class DataClass {
	@Expose
	@SerializedName("errMsg")
	public String errMsg;
	@Expose
	@SerializedName("code")
    public String code;
	@Expose
    public boolean success;

	public void getDataClassFromStr(String str) {

		try {
			// Null or empty input leaves the object unchanged. A JsonSyntaxException is printed
			// and also leaves the earlier values in place.
			if (!TextUtils.isEmpty(str)) {
				com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
				Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
				DataClass data = gson.fromJson(str, this.getClass());
				copy(data);
			}
		} catch (JsonSyntaxException ex) {
			ex.printStackTrace();
		}
	}

	public boolean copy(DataClass data) {
		boolean bSuc = false;
		if (data != null) {
			code = data.code;
			errMsg = data.errMsg;
			success = data.success;
			Class cls = data.getClass();
			// getDeclaredFields returns only the fields declared on the subclass itself, which is
			// why the three base fields are copied by hand above. Values are copied as references,
			// so lists and nested objects are shared, not cloned. A field that fails to copy is
			// printed and skipped, and the method still returns true.
			Field[] fields = cls.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				Object value = null;
				try {
					value = field.get(data);

					field.set(this, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			bSuc = true;
		}
		return bSuc;

	}
}
