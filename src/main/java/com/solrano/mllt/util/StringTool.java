/*
 * Small string helpers: removing regex matches, turning a few colour names into hex, and splitting
 * a float's text at its decimal point.
 */
package com.solrano.mllt.util;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTool {
	/**
	 * Match (img/)…(/img) and (url=…(/url) blocks lazily, so each match ends at the first closing
	 * tag.
	 */
	public static String pattern_img = "\\(img/\\).*?\\(/img\\)";
	public static String pattern_url = "\\(url=.*?\\(/url\\)";
	
	public static String replace2Null(String pattern, String source){
		try {
			StringBuffer sb = new StringBuffer();
			// DOTALL lets a block span line breaks. On any failure the source comes back
			// unchanged.
			Pattern p = Pattern.compile(pattern,Pattern.DOTALL);
			Matcher m = p.matcher(source);
			while (m.find()) {
				Log.v("replace2Null", m.group());
				m.appendReplacement(sb,
						"");
			}
			m.appendTail(sb);
			Log.v("replace2Null", "sb  = " + sb.toString());
			source = sb.toString();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return source;
		
	}
	
	/**
	 * 字体颜色转换函数，将颜色名称转换成#000000等格式的字符。
	 * **/
	public static String parseColor(String color){
		String ret = "";
		// Unknown colours and null give an empty string.
		if("red".equals(color)){
			ret = "#FF0000";
		}else if("green".equals(color)){
			ret = "#00FF00";
		}else if("orange".equals(color)){
			ret = "#FF7F00";
		}
		return ret;
	}
	
	public static String[] spiltFloat(float value){
		String[] valueStr = null;
		try {
			// 3.5f becomes 3.5 and splits into 3 and 5. Float.toString may use exponent form, so
			// 1.0E10 gives 1 and 0E10.
			String v = value+"";
			valueStr = v.split("\\.");//根据符号"."来区分不同的字符
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valueStr;
		
		
	}
}
