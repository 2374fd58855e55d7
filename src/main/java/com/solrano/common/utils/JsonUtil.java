package com.solrano.common.utils;

import com.google.gson.Gson;

public class JsonUtil {

	/**
	 * json转对象, 解析失败返回null
	 */
	public static <T> T deserialiseFromGson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
