/*
 * Wraps one lazily created Gson instance that all calls share. fromJson maps a JSON string onto
 * the given class or type and returns null instead of throwing when the text is malformed, so
 * callers must check for null.
 */
package com.lormebex.promoter.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * json工具类.
 */
public final class JsonUtil {
	private static Gson gson = null;

	/**
	 * Created on first use and reused after that.
	 */
	private static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}

		return gson;
	}

	/**
	 * 通过对象的json方法
	 * 
	 * @param obj
	 *            对象
	 */
	private static String toJson(Object obj) {
		return getGson().toJson(obj);
	}

	/**
	 * 通过对象的json方法
	 * 
	 * @param obj
	 *            对象
	 * @param type
	 *            类型
	 */
	private static String toJson(Object obj, java.lang.reflect.Type type) {
		return getGson().toJson(obj, type);
	}

	/**
	 * 解析json -> obj
	 * 
	 * @param json
	 *            要解析的json
	 * @param classType
	 *            解析的object的类型
	 */
	public static Object fromJson(String json, Class classType) {
		Object t = null;

		try {
			// Only JsonSyntaxException is caught here; other runtime exceptions from Gson reach
			// the caller.
			t = getGson().fromJson(json, classType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * 解析json -> obj
	 * 
	 * @param json
	 *            要解析的json
	 * @param t
	 *            解析的object的类型
	 */
	private static Object fromJson(String json, java.lang.reflect.Type t) {
		Object obj = null;

		try {
			obj = getGson().fromJson(json, t);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return obj;
	}
}
