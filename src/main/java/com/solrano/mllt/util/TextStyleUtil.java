/*
 * Builds styled text in a SpannableStringBuilder: link text is wrapped in a URLSpan, and icons are
 * shown by an ImageSpan over a one-character placeholder. The two URL-based appendIcon variants
 * append the placeholder at once and attach the span later from the CIM image-loader callback,
 * then call the listener so the caller can redraw. The Bitmap variant does all of this
 * synchronously. appendLinked may first pull an img src out of the link text and append it as an
 * icon before the link text.
 */
package com.solrano.mllt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @category 字符串样式处理，如超链接高亮显示，图标显示等
 *
 */
public class TextStyleUtil {

	/**
	 * 回调接口
	 *
	 */
	public static interface OnTextStyleChangeListener{
		/**
		 * Called after a span has been attached to the builder, so the text on screen should be
		 * refreshed.
		 */
		public void onStyleChange();
	}
	
	/**
	 * 将一个超链接实际追加到StringBuilder中
	 * @param pool 图片加载的线程池，可以为空
	 * @param sb 将超链接追加到sb中
	 * @param text 超链接显示的文件
	 * @param data 超链接的实际对应的数据
	 * @param style 链接类型，具体类型由数据定义为准；<br>
	 * @param listener 回调接口
	 */
	public static void appendLinked(ExecutorService pool, final Context context, final SpannableStringBuilder sb, String text, 
								String data, int style, OnTextStyleChangeListener listener){
		URLSpan urlSpan = new URLSpan(data, style);
		if (null == text) {
			text = "";
		} else if (text.indexOf("<img") >= 0) {
			// Captures the src value up to the first quote or space; the rest of the tag up to >
			// is matched but not kept.
			String pattern = "<img\\s*src=[\"' ]([^\"' ]{0,})[^>]{0,}";
		    Pattern p = Pattern.compile(pattern);
		    Matcher m = p.matcher(text);
		    if (m.find()) {
		    	appendIcon(pool, context, sb, m.group(1), listener);
		    	// [^>]* stops before '>', so +1 skips the closing '>'; an unclosed tag leaves no text.
		    	text = text.substring(Math.min(m.end() + 1, text.length()));
		    }
		}
		
		// The link span covers only the appended text, after any icon placeholder, so the icon
		// itself is not part of the link.
		final int start = sb.length();
		sb.append(text);
		final int end = sb.length();
		sb.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * 将一个图标追加到StringBuilder中
	 * @param pool 图片加载的线程池，可以为空
	 * @param sb 分类图标追加到sb中
	 * @param url 图标的地址
	 * @param listener 回调接口
	 */
	public static void appendIcon(ExecutorService pool, final Context context, final SpannableStringBuilder sb, final String url, final OnTextStyleChangeListener listener){
		if(!TextUtils.isEmpty(url)){
		    
			// U+FFFC, the object replacement character, reserves one position whose offsets are
			// captured now. The span is attached later against these fixed offsets, so text
			// inserted before the placeholder in the meantime would shift it.
			final int start = sb.length();
		    sb.append("\ufffc");
		    final int end = sb.length();
		    
		    // If loading fails or gives null, the placeholder stays without a span and the
		    // listener is not called.
		    CIM.from(context).displayImage(context, null, url, 0, pool, 0, new CIM.ImageManageListener() {
				public void onCompleted(Bitmap result) {
				    if (result != null) {
						// With the density set to the default, the BitmapDrawable's intrinsic size
						// equals the bitmap's pixel size.
						result.setDensity(DisplayMetrics.DENSITY_DEFAULT);
						Drawable drawable = new BitmapDrawable(result); 
						if (drawable != null) {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							ImageSpan span = new ImageSpan(drawable, url, ImageSpan.ALIGN_BASELINE);
							sb.setSpan(span, start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							if(listener != null){
								listener.onStyleChange();
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * 将一个图标追加到StringBuilder中
	 * @param pool 图片加载的线程池，可以为空
	 * @param sb 分类图标追加到sb中
	 * @param url 图标的地址
	 * @param listener 回调接口
	 */
	public static void appendIcon(ExecutorService pool, final Context context, final SpannableStringBuilder sb, final String url, final OnTextStyleChangeListener listener,final float scale){
		if(!TextUtils.isEmpty(url)){
		    
			final int start = sb.length();
		    sb.append("\ufffc");
		    final int end = sb.length();
		    
		    CIM.from(context).displayImage(context, null, url, 0, pool, 0, new CIM.ImageManageListener() {
				public void onCompleted(Bitmap result) {
				    try {
				    	
                        if (result != null) {
                        	
                        	//放大图片显示的尺寸
    						int bmpWidth = result.getWidth(); 
    		                int bmpHeight = result.getHeight(); 
    		                
    		                
    		                
    		                // scale is the target height in pixels, and the same factor is used
    		                // for the width so the aspect ratio holds: 40x20 with scale 60 gives
    		                // factor 3 and 120x60.
    		                float scaleHeight = scale/bmpHeight ; 
    		                float scaleWidth = scaleHeight;
    		                Log.v("Matrix", "bmpWidth:"+bmpWidth+"   bmpHeight:"+bmpHeight+"     scaleWidth:"+scaleWidth+"   scaleHeight:"+scaleHeight);
    		                System.out.println("-Matrix--bmpWidth:"+bmpWidth+"   bmpHeight:"+bmpHeight+"     scaleWidth:"+scaleWidth+"   scaleHeight:"+scaleHeight);
    		                Matrix matrix = new Matrix(); 
    		                // Bitmaps under 30 pixels each way get at most 4x: 20x20 with scale
    		                // 100 would be 5x, so it becomes 80x80.
    		                if(bmpWidth<30&&bmpHeight<30&&scaleWidth>4){//小图片
    		                	scaleWidth = 4;
    		                	scaleHeight = 4;
    		                }
    		                 Log.v("Matrix", "相同  scaleWidth:"+scaleWidth+"   scaleHeight:"+scaleHeight);
    		                matrix.postScale(scaleWidth, scaleHeight); 
    		                Bitmap resizedBitmap = Bitmap.createBitmap(result, 0, 0, 
    		                        bmpWidth, bmpHeight, matrix, true); 
    		                
    		                
				    	
							resizedBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
							Drawable drawable = new BitmapDrawable(resizedBitmap); 
							if (drawable != null) {
								
								// Left and top start at 3 dp while right and bottom stay at the
								// intrinsic size, so the drawn area is 3 dp smaller each way and
								// offset by that much.
								int leftPadding = SystemUtil.dip2px(context, 3.0f);
								drawable.setBounds(leftPadding, leftPadding, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							}
							ImageSpan span = new ImageSpan(drawable, url, ImageSpan.ALIGN_BASELINE);
							sb.setSpan(span, start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							if(listener != null){
								listener.onStyleChange();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * 将一个图标追加到StringBuilder中
	 * @param sb
	 * @param bitmap
	 */
	public static void appendIcon(final SpannableStringBuilder sb, final Bitmap bitmap, final OnTextStyleChangeListener listener){
		// Runs synchronously: the span is set and the listener called before returning. A null
		// bitmap appends nothing.
		if(null != bitmap){
			final int start = sb.length();
		    sb.append("\ufffc");
		    final int end = sb.length();
		    if (bitmap != null) {
				bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			}
			Drawable drawable = new BitmapDrawable(bitmap); 
			if (drawable != null) {
				// A top of -2 makes the bounds two pixels taller than the image, with the extra
				// space above it.
				drawable.setBounds(0, -2, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			sb.setSpan(span, start, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(listener != null){
				listener.onStyleChange();
			}
		}
	}
	
}
