/*
 * Maps cid to a label: 26 gives 售, 27 gives 换, and anything else gives 购.
 */
package com.solrano.mllt.util;

public class FMHelper {

	public static String tradeType(int cid){
		
		if(cid==25 || cid==28)	{
			return "购";
		}else if(cid==26){
			return "售";
		}else if(cid==27){
			return "换";
		}
		
		return "购";
	}
}
