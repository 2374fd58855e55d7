/*
 * Maps face codes such as BQ1003 to PNG files under the assets face folder, and turns text into
 * displayable parts. Two pairs of index-aligned arrays hold the codes and file names, one pair for
 * each set chosen by type 1 or 2, and every lookup walks them by position. replaceFaceImg builds a
 * SpannableString whose text is the code and whose ImageSpan shows the asset bitmap, and
 * insertFaceToEditText puts such a string at the cursor. getBqTextList splits a message into text
 * parts and face parts, checking candidate codes against the map built by getexpressionNamesMap.
 */
package com.solrano.mllt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.EditText;

import com.solrano.sjgslib.bean.PartContentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Expressions
{
	
	/**
	 * File names of the first set (type 1). Entry i is the image for expressionServiceNames[i], so
	 * both arrays must keep the same 32 entries in the same order.
	 */
	public static String[] expressionAssetsImgs = new String[]{//老表情
			"bq1001.png",
			"bq1002.png",
			"bq1003.png",
			"bq1004.png",
			"bq1005.png",
			"bq1006.png",
			"bq1007.png",
			"bq1008.png",
			"bq1009.png",
			"bq1010.png",
			"bq1011.png",
			"bq1012.png",
			"bq1013.png",
			"bq1014.png",
			"bq1015.png",
			"bq1016.png",
			"bq1017.png",
			"bq1018.png",
			"bq1019.png",
			"bq1020.png",
			"bq1021.png",
			"bq1022.png",
			"bq1023.png",
			"bq1024.png",
			"bq1025.png",
			"bq1026.png",
			"bq1027.png",
			"bq1028.png",
			"bq1029.png",
			"bq1030.png",
			"bq1031.png",
			"bq1035.png"
	}; 
	
	
	/**
	 * Codes of the first set as they appear in text. Every lookup pairs them with
	 * expressionAssetsImgs by index.
	 */
	public static String[] expressionServiceNames = new String[]{//老表情
		"BQ1001",
		"BQ1002",
		"BQ1003",
		"BQ1004",
		"BQ1005",
		"BQ1006",
		"BQ1007",
		"BQ1008",
		"BQ1009",
		"BQ1010",
		"BQ1011",
		"BQ1012",
		"BQ1013",
		"BQ1014",
		"BQ1015",
		"BQ1016",
		"BQ1017",
		"BQ1018",
		"BQ1019",
		"BQ1020",
		"BQ1021",
		"BQ1022",
		"BQ1023",
		"BQ1024",
		"BQ1025",
		"BQ1026",
		"BQ1027",
		"BQ1028",
		"BQ1029",
		"BQ1030",
		"BQ1031",
		"BQ1035"
	}; 
	
	
	
	
	/**
	 * Second set (type 2): 8 file names, paired by index with expressionServiceNamesNew1 under the
	 * same rule as the first set.
	 */
	public static String[] expressionAssetsImgsNew1  = new String[]{//最新表情
			"bq1078.png",
			"bq1079.png",
			"bq1080.png",
			"bq1081.png",
			"bq1082.png",
			"bq1083.png",
			"bq1084.png",
			"bq1085.png"
	}; 
	
	
	public static String[] expressionServiceNamesNew1 = new String[]{//最新表情
		"BQ1078",
		"BQ1079",
		"BQ1080",
		"BQ1081",
		"BQ1082",
		"BQ1083",
		"BQ1084",
		"BQ1085"
	}; 
	
	/**
	 * Built during static initialisation. It must stay declared after the four arrays, because
	 * field initialisers run in order and the method would otherwise read null arrays.
	 */
	private static Map<String, String> expressionNamesMap = getexpressionNamesMap();
	
	/**
	 * 根据表情的深透码获取资源文件名称
	 * @param brq  表情的深透码
	 * */
	public static String getFaceAssetsName(String brq){
		try {
			// Searches only the first set, so a second-set code such as BQ1080 yields null, as do
			// null, empty or unknown codes. Example: BQ1003 sits at index 2 and returns
			// bq1003.png.
			if(!TextUtils.isEmpty(brq)){
				for(int i =0;i<expressionServiceNames.length;i++){
					if(brq.equals(expressionServiceNames[i])){
						return expressionAssetsImgs[i];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return null;
	}
	
	/**
	 * 根据表情名称获取表情深透码
	 * @param assetsName  表情的资源文件名称
	 * @param type 1: 老表情   2 :最新表情
	 * */
	public static String getFaceBRQName(String assetsName,int type){
		try {
			if(!TextUtils.isEmpty(assetsName)){
			    // A type other than 1 or 2 matches nothing and falls through to null. Example:
			    // bq1080.png with type 2 is index 2 of the second set and returns BQ1080.
			    if(type==1){
					for(int i =0;i<expressionAssetsImgs.length;i++){
						if(assetsName.equals(expressionAssetsImgs[i])){
							return expressionServiceNames[i];
						}
					}
			    }
			    else if(type==2){
					for(int i =0;i<expressionAssetsImgsNew1.length;i++){
						if(assetsName.equals(expressionAssetsImgsNew1[i])){
							return expressionServiceNamesNew1[i];
						}
					}
			    }
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return null;
	}
	
	/**
	 * 显示表情
	 * @param pos 表情的资源文件名称下标
	 * @param type 1: 老表情   2 :最新表情
	 **/
	public static SpannableString replaceFaceImg(Context ctx,int pos,int type){
		Bitmap bitmap = null;
		android.text.style.ImageSpan imageSpan = null;
		SpannableString spanableString = null;
		try {
			String assetsname = "";
			
			// pos is reduced modulo the set size only for picking the file. With type 1, pos 2
			// gives bq1003.png, which is loaded from the assets path face/bq1003.png.
			if(type==1){
				 assetsname = expressionAssetsImgs[pos%expressionAssetsImgs.length];	
			}
			else if(type==2){
				 assetsname = expressionAssetsImgsNew1[pos%expressionAssetsImgsNew1.length];	
			}
			
			String assetspath = "face"+File.separator+assetsname;
			bitmap = SystemUtil.getImageFromAssetsFile(ctx, assetspath);
			// A missing or unreadable asset returns null before any span is built, so callers must
			// handle null.
			if(bitmap==null){
				return null;
			}		
			imageSpan = new android.text.style.ImageSpan(ctx,bitmap);
			
			Drawable drawable = imageSpan.getDrawable();
			if(drawable!=null){
				
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			// The span covers the whole code text, so the string reads as BQ1003 when copied or
			// sent while showing the image. Here pos indexes the code array without the modulo, so
			// it must lie within the set; otherwise the exception is caught and null is returned.
			if(type==1){
				spanableString = new SpannableString(expressionServiceNames[pos]);

				spanableString.setSpan(imageSpan, 0, expressionServiceNames[pos].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(type==2){
				spanableString = new SpannableString(expressionServiceNamesNew1[pos]);

				spanableString.setSpan(imageSpan, 0, expressionServiceNamesNew1[pos].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
			
			return spanableString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 将选择的表情显示到输入框中
	 * @param edittext 输入框
	 * **/
	public static void insertFaceToEditText(EditText edittext, SpannableString sst){
		try {
			Editable et = edittext.getText();
			// getSelectionStart gives -1 when there is no selection, and in that case the face
			// goes at the end of the text.
			int start = edittext.getSelectionStart();
			
			//如果光标小于0，获取 获取输入框中内容的长度
			if (start < 0)
			{
				start = edittext.getText().length();
				
				if (start < 0)
				{
					start = 0;
				}
	
			}
			et.insert(start, sst); // 光标所在位置插入文字
			edittext.setText(et);

			// Moves the cursor just past the inserted code. With the cursor at 1 in ab and a
			// six-character code, the new cursor is 7.
			start = start + sst.length();
			
			if(start<0) start=0;
			
			edittext.setSelection(start);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取主题中的BRQ表情列表
	 * @param brqstring 列表字符串
	 * ***/
	public static List<PartContentBean> getBqTextList(String brqstring){
		// Parts are PartContentBean objects: parttype 1 carries text in msg, parttype 5 carries a
		// face code in img, and the size fields stay 0. Any exception returns the parts gathered
		// so far.
		List<PartContentBean> bqList = new ArrayList<PartContentBean>();
		try {
		
			// Fast path: null, empty, or text with no BQ10 gives one text part holding the input
			// as it is, null included.
			if(TextUtils.isEmpty(brqstring) || !brqstring.contains("BQ10")){
				//没有表情,将标题加入到列表
				PartContentBean bean = new PartContentBean();
			     bean.parttype =  1;
			     bean.msg = brqstring;
			     bean.height =  0;
			    
			     bean.width = 0;
			     bean.size =  0;
			     bean.img =  "";
			      
			     bqList.add(bean);
				 
				return bqList;
				
			}
			
			Map<String, String> map= getexpressionNamesMap();//表情名称
			
		    // Anchored match of BQ10 plus two digits, so a candidate code is always six characters
		    // taken from the front of the remaining string.
		    Pattern regex = Pattern.compile("^BQ10[0-9][0-9]");
			String s_temp = "";
			// Each pass consumes a prefix of brqstring, so the loop ends once no BQ10 remains.
			// Example: hiBQ1003ok yields text hi, face BQ1003, then text ok. hiBQ1003 ends with an
			// empty text part, because the remainder is empty when the search fails.
			do{
				//找到BQ10 开头的索引
				int pos = brqstring.indexOf("BQ10");
			      // Text before the next BQ10 becomes its own part, and the next pass then sees
			      // the remainder starting at BQ10.
			      if(pos>0){
			    	 
			    	 s_temp = brqstring.substring(0, pos);// 文字
			    	 
			    	 
			    	 brqstring = brqstring.substring(pos);//去掉文字后剩余的串
			    	 PartContentBean bean = new PartContentBean();
				     bean.parttype =  1;
				     bean.msg = s_temp;
				     bean.height =  0;
				    
				     bean.width = 0;
				     bean.size =  0;
				     bean.img =  "";
				      
				     bqList.add(bean);
				     
			      }else if(pos==0){//剩下的串以BQ10开始		    	 
			    	 
			    	 Matcher ma = regex.matcher(brqstring);	//是否是正确的表情				     
					 if(ma.find()){//取BQ10开头加两位数字的串
						 String group = ma.group(0);
					     // Only codes in the map become faces. BQ1099 matches the pattern but is
					     // not a known code.
					     if(map.containsKey(group)){//是表情	  
					    	   brqstring = brqstring.substring(group.length());
					    	   PartContentBean bean = new PartContentBean();
							     bean.parttype =  5;
							     bean.msg = "";
							     bean.height =  0;
							    
							     bean.width = 0;
							     bean.size =  0;
							     bean.img =  group;
							      
							     bqList.add(bean);
					    	   
					       }else{//没有找到，将后面四个字符加入到列表
					    	   // For an unknown code, only its BQ10 prefix is emitted as text, so
					    	   // the next search moves past this occurrence instead of finding it
					    	   // again. BQ1099x thus yields the text parts BQ10 and 99x, which are
					    	   // not merged.
					    	   if(brqstring.length()>=4){
					    		   s_temp = brqstring.substring(0, 4);// 文字
							    	 
							    	 
							    	 brqstring = brqstring.substring(4);//去掉文字后剩余的串
							    	 PartContentBean bean = new PartContentBean();
								     bean.parttype =  1;
								     bean.msg = s_temp;
								     bean.height =  0;
								    
								     bean.width = 0;
								     bean.size =  0;
								     bean.img =  "";
								      
								     bqList.add(bean);
					    	   }
					    	   else{
					    		    PartContentBean bean = new PartContentBean();
								     bean.parttype =  1;
								     bean.msg = brqstring;
								     bean.height =  0;
								    
								     bean.width = 0;
								     bean.size =  0;
								     bean.img =  "";
								      
								     bqList.add(bean);
								     
								     return bqList;
					    	   }
					    	   
					       }
					 }else{//没有匹配，将开头的四个字符加入到列表
				    	   // Same four-character step as for an unknown code, taken when BQ10 is
				    	   // not followed by two digits.
				    	   if(brqstring.length()>=4){
				    		   s_temp = brqstring.substring(0, 4);// 文字
						    	 
						    	 
						    	 brqstring = brqstring.substring(4);//去掉文字后剩余的串
						    	 PartContentBean bean = new PartContentBean();
							     bean.parttype =  1;
							     bean.msg = s_temp;
							     bean.height =  0;
							    
							     bean.width = 0;
							     bean.size =  0;
							     bean.img =  "";
							      
							     bqList.add(bean);
				    	   }
				    	   else{
				    		    PartContentBean bean = new PartContentBean();
							     bean.parttype =  1;
							     bean.msg = brqstring;
							     bean.height =  0;
							    
							     bean.width = 0;
							     bean.size =  0;
							     bean.img =  "";
							      
							     bqList.add(bean);
							     
							     return bqList;
				    	   }
				    	   
				    	 
					 }
			      }else{//没有表情了，将剩余的串加入到列表
			    	    // No BQ10 is left, so the rest, possibly empty, becomes the last text
			    	    // part.
			    	    PartContentBean bean = new PartContentBean();
					     bean.parttype =  1;
					     bean.msg = brqstring;
					     bean.height =  0;
					    
					     bean.width = 0;
					     bean.size =  0;
					     bean.img =  "";
					      
					     bqList.add(bean);
					     
					     return bqList;
			      }
				
			}while(true);
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bqList;
	}
	
	/**
	 *  获取 表情名称头列表
	 * **/
	public static Map<String, String> getexpressionNamesMap(){
		// Keys and values are both the code, so the map serves as a lookup set over all 40 codes
		// of both sets.
		Map<String, String> map = new HashMap<String, String>();

		//老表情和最新的表情
		for(int i=0;i<expressionServiceNames.length;i++){
			map.put(expressionServiceNames[i], expressionServiceNames[i]);
		}
		for(int i=0;i<expressionServiceNamesNew1.length;i++){
			map.put(expressionServiceNamesNew1[i], expressionServiceNamesNew1[i]);
		}


		return map;
	}
}
