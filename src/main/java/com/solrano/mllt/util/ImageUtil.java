/*
 * Computes display sizes and a scale type for a bitmap and returns them in a ZoomImageInfo;
 * neither method changes the bitmap.
 */
package com.solrano.mllt.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solrano.mllt.bean.ZoomImageInfo;

public class ImageUtil {

	
	/**
	 * Fixes the height to bheight and derives the width from the aspect ratio, capped at maxwidth:
	 * a 200x100 bitmap with bheight 50 gives width 100. If the bitmap cannot be read, the defaults
	 * of maxwidth by bheight are returned.
	 */
	public static ZoomImageInfo scaleImageWidth(Bitmap bitmap,int maxwidth,int bheight)
	{
		ZoomImageInfo zoomImg = new ZoomImageInfo();
		zoomImg.width = maxwidth;
		zoomImg.height = bheight;
		zoomImg.scale = ImageView.ScaleType.CENTER_CROP;
		try {
			int bwidth = bitmap.getWidth();
			int bbheight = bitmap.getHeight();

			double wb = (double)bheight/(double)bbheight;
			
			zoomImg.width = (int)(wb*bwidth);
			
			if(zoomImg.width>maxwidth){
				zoomImg.width = maxwidth;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}

		return zoomImg;
	}
	
	/**
	 * 设置图片宽度和高度
	 * @param bitmap 位图
	 * @param maxwidth 最大宽度值
	 * @param maxheight 最大高度值
	 * **/
	public static ZoomImageInfo scaleImageWidthHeight(Bitmap bitmap,int maxwidth,int maxheight)
	{
		ZoomImageInfo zoomImg = new ZoomImageInfo();
		zoomImg.width = -1;
		zoomImg.height = -1;
		zoomImg.scale = ImageView.ScaleType.FIT_START;//横向 系数 比较大 按宽度压缩，否则，按高度压缩
		try {
			
			int bwidth = bitmap.getWidth();
			int bheight = bitmap.getHeight();

			int tyep =1;
			// Compares aspect ratios by cross-multiplying in long, which avoids both overflow and
			// division. For 400x200 into 100x100 the products are 40000 > 20000, so the width
			// limits: width 100, height 50. On any failure both sizes stay -1.
			if((long)bwidth*maxheight>(long)bheight*maxwidth){//按宽度压缩
				tyep =1;
			}else{
				tyep =2;//按高度压缩
			}
			int nwidth = -1;
			int nheight = -1;
			double wb ;
			if(tyep==1)
			{
				
				nwidth = maxwidth;
				//计算出缩放系数
				wb = (double)nwidth/(double)bwidth;
				nheight = (int)(bheight*wb);
				zoomImg.scale = ImageView.ScaleType.FIT_START;
			}
			else if(tyep==2)
			{
				nheight = maxheight;
				//计算出缩放系数
				wb = (double)nheight/(double)bheight;
				nwidth = (int)(bwidth*wb);
				zoomImg.scale = ImageView.ScaleType.FIT_START;
			}
			
			zoomImg.height = nheight;
			zoomImg.width = nwidth;
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}catch(Error e){
			e.printStackTrace();
		}


		return zoomImg;
	}
	

}
