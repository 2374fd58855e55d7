/*
 * Holds the drawable ids for the two face grids; a cell's index in its array is the pos passed on
 * for that grid's type.
 */
package com.solrano.sendtopic.util;

import com.solrano.sendtopic.R;

/**
 * 发帖页表情格子的图片, 顺序和长度与 com.solrano.mllt.util.Expressions 的两套表情相同
 * (格子位置交给 EditTextUtil.replaceFaceImg)
 */
public class Expressions {
	/**
	 * Has 32 entries: bq1001 to bq1031 in order, then bq1035 at index 31.
	 */
	public static int[] expressionImgs = { R.drawable.bq1001, R.drawable.bq1002, R.drawable.bq1003, R.drawable.bq1004, R.drawable.bq1005, R.drawable.bq1006,
			R.drawable.bq1007, R.drawable.bq1008, R.drawable.bq1009, R.drawable.bq1010, R.drawable.bq1011, R.drawable.bq1012,
			R.drawable.bq1013, R.drawable.bq1014, R.drawable.bq1015, R.drawable.bq1016, R.drawable.bq1017, R.drawable.bq1018,
			R.drawable.bq1019, R.drawable.bq1020, R.drawable.bq1021, R.drawable.bq1022, R.drawable.bq1023, R.drawable.bq1024,
			R.drawable.bq1025, R.drawable.bq1026, R.drawable.bq1027, R.drawable.bq1028, R.drawable.bq1029, R.drawable.bq1030,
			R.drawable.bq1031, R.drawable.bq1035 };
	/**
	 * Has 8 entries, bq1078 to bq1085, at indexes 0 to 7.
	 */
	public static int[] expressionImgsNew1 = { R.drawable.bq1078, R.drawable.bq1079, R.drawable.bq1080, R.drawable.bq1081, R.drawable.bq1082, R.drawable.bq1083,
			R.drawable.bq1084, R.drawable.bq1085 };
}
