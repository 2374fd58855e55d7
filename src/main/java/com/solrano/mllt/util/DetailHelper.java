/*
 * Turns a list of typed content parts into Android views appended to a caller-supplied container,
 * and also holds a small HTML-to-text helper. The main builder walks the parts in order,
 * collecting consecutive text, link, phone, SMS, icon and emoticon parts into one shared
 * SpannableStringBuilder shown by a single TextView. An image part ends that text block, adds an
 * inflated image view, and starts a fresh block for later text. Emoticon bitmaps are kept in a
 * static map keyed by file name. Icon and link parts that load asynchronously use a listener that
 * re-sets the builder on its TextView.
 */
package com.solrano.mllt.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrano.common.utils.UConvert;
import com.solrano.common.utils.ViewHelper;
import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.entity.infoBean;
import com.solrano.mllt.R;
import com.solrano.mllt.bean.TopicAttachsInfo;
import com.solrano.mllt.view.MyImageView;
import com.solrano.mllt.view.MyMovementMethod;
import com.solrano.mllt.view.TView;
import com.solrano.sjgslib.bean.PartContentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang.StringEscapeUtils;

public class DetailHelper {

	/**
	 * Static emoticon bitmap cache shared by every call; entries are reloaded from assets when the
	 * cached bitmap has been recycled.
	 */
	public static Map<String, Bitmap> FaceCache = null;
	static{
		FaceCache = new HashMap<String, Bitmap>();
	}
	/** 创建字段 */
	private static TextView createTv(Context context,Spanned sb,boolean linked,int typeid){
		// Builds one text block's view: font size from SetUp, dark grey text, extra line spacing,
		// and horizontal padding of 5 dp-derived units only when typeid is 2.
		TextView tv = new TView(context);
		tv.setTextSize(SetUp.getFontSize(context));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
        // From API 11 the text is selectable, and paste and cut are removed from the selection
        // menu because this text is read-only. MyMovementMethod then replaces the link movement
        // method set above.
        if (Build.VERSION.SDK_INT >= 11) {
        	tv.setTextIsSelectable(true);
        	Log.v("tv", Build.VERSION.SDK_INT+"");
        	tv.setCustomSelectionActionModeCallback(new ActionMode.Callback(){

				@Override
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					return false;
				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return true;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {
					
				}

				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					menu.removeItem(android.R.id.paste);
					menu.removeItem(android.R.id.cut);
					return true;
				}
        		
        	});
        	tv.setMovementMethod(MyMovementMethod.getInstance());
        }
    	tv.setTextColor(0xff41474F);
    	if(typeid==2){
    		int i = (int) SystemUtil.getDimension(context, 5);
    		tv.setPadding(i, 0, i, 0);
    	}
        tv.setLineSpacing(5, 1.2f); //设置间距
		return tv;
	}
	
	/**
	 * Shorthand with typeid 0 and no completion listener.
	 */
	public static View createContentView(ExecutorService pool,final Context context,String title,List<PartContentBean> list,ViewGroup rootView){
		return createContentView(pool,context,title,list,rootView,0,null);
	}

	/**
	 * 图片点击事件
	 * @param context
	 * @param imgList
	 */
	private static View.OnClickListener createImgClick(final Context context,final List<String> imgList) {
		// One listener is shared by all images of a call; each view's tag holds its index into
		// imgList, which the viewer receives as the start position.
		return new View.OnClickListener() {// 点击查看大图片

			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if(tag!=null){
					int position = UConvert.ToInt(tag.toString());
					List<infoBean> piclist = new ArrayList<infoBean>();
					// The list is read at click time, so images added after this listener was made
					// are still included in the gallery.
					for (String ex : imgList) {
						infoBean mo = new infoBean(0, ex, "");
						piclist.add(mo);
					}
					Intent intent = new Intent(context, PhotoDetilActivity.class);
					Bundle bd= new Bundle();
					bd.putSerializable("RESULT_LIST", (Serializable) piclist);
					bd.putInt("POSITION", position);
					intent.putExtras(bd);
					Log.v("HXY", "浏览图集,图片数量:"+imgList.size());
					context.startActivity(intent);					
				}
			}
		};
	}

	/**
	 * 完成监听
	 */
	public interface CreateContentViewOver{
		public void onOver();
	}
	
	/**
	 * @param pool          加载图片线程池
	 * @param context
	 * @param title 
	 * @param list          部分内容的集合
	 * @param rootView
	 * @param typeid        为2时文字带左右内边距
	 * @return
	 */
	public static View createContentView(final ExecutorService pool,final Context context,String title,List<PartContentBean> list,ViewGroup rootView,int typeid,final CreateContentViewOver listener){
		// An empty or null list yields a blank View, not rootView.
		if(list==null||list.isEmpty()){
			return new View(context);
		}
		final ViewGroup group = rootView;
		TextStyleUtil.OnTextStyleChangeListener textListener = null;
		TextView tv = null;
		SpannableStringBuilder ssb = null;
		List<String> imgList = null;
		View.OnClickListener imgClick = null;
		final int size = list.size();
		// Passed to createTv, which does not read it.
		boolean isContent = TextUtils.isEmpty(title)==false;
		for(int i=0;i<size;i++){
			PartContentBean item = list.get(i);
			Log.v("PartContentBean"," item.msg: "+item.msg.replaceAll("\n", "///")+
					"---|"+
					(
					"\n\n".equals(item.msg)+"|"+
					"\n".equals(item.msg)+"|"+
					"\n \n".equals(item.msg)));
			//类型：1=文字 2=链接 3=图片 4=图标 5=表情 6=打电话 7=发短信
			//跳过空行文字
			if(item.parttype == 1 && item.msg.equals("\n \n"))
				continue;
			
			switch (item.parttype) {
			case 1://1=文字
				// The first text part of a block creates the builder and TextView. If that part is
				// only line breaks once spaces are stripped (e.g. "\n \n" becomes "\n\n"), the
				// block is started but the part adds no text.
				if(ssb == null){
					ssb = new SpannableStringBuilder();
					tv = createTv(context, ssb, isContent, typeid);
					textListener = createTextListener(tv, ssb);
					String s=item.msg.replaceAll(" ", "");
					
					if(("\n").equals(s)||(s.equals("\n \n"))||(s.equals("\n\n")))
					{
						Log.e("PartContentBean","过滤 文字item.msg: "+item.msg.replaceAll("\n", "///")+
								("\n").equals(item.msg));
						break;
					}
						

				}
				
				
				// HTML entities in the message are decoded before appending, so "&amp;" shows as
				// "&".
				String mm = StringEscapeUtils.unescapeHtml(item.msg);

				ssb.append(mm);
				Log.e("createContentView","size:  "+	list.size()+"   msg:   "+item.msg);
				break;
			// Phone, SMS and link parts share one path; TextStyleUtil receives the part type to
			// tell them apart and the listener to refresh the view.
			case 6://手机
			case 7://短信
			case 2://链接
				if (ssb == null) {
					ssb = new SpannableStringBuilder();
					tv = createTv(context, ssb, isContent, typeid);
					textListener = createTextListener(tv, ssb);
					
					if(("\n").equals(item.msg)||(item.msg.equals("\n \n"))||(item.msg.equals("\n\n")))
					{
						Log.e("PartContentBean","过滤 打电话item.msg: "+item.msg.replaceAll("\n", "///")+
								("\n").equals(item.msg));
						break;
					}
						
				}
				String mm2 = StringEscapeUtils.unescapeHtml(item.msg);
				String url = StringEscapeUtils.unescapeHtml(item.url);
				Log.v("DetailHelper", "链接  url:"+item.url+"---"+item.msg);
				TextStyleUtil.appendLinked(pool, context, ssb,  mm2,url, item.parttype, textListener);	

				break;
			case 3://3=图片
				// Images are skipped entirely in no-image mode, so any pending text keeps growing
				// across them.
				if (SystemConfig.getBoolean(context, SystemConfig.NO_IMG_MODE, false)==false) {
					Log.e("PartContentBean", "图片: add ");
					// Flushes the pending text block above the image so content keeps its original
					// order; clearing ssb makes the next text part start a new TextView.
					if(ssb != null){
						tv.setText(ssb);
						group.addView(tv,ViewHelper.getLLParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						ssb = null;
					}
					
					//判断url是否为图片格式
					boolean isgif = SystemUtil.isGif(item.img);
					Log.v("gif", "url:"+item.img+"    "+isgif);
					String extname = SystemUtil.getExtensionName(item.img);
					boolean isimgext = false;
					//扩展名不能帶？
					if (!item.img.contains("?")&&SystemUtil.isImageExt(extname)) {
						isimgext = true;
					}
					
					if (imgList == null) {
						imgList = new ArrayList<String>();
					}
					// The viewer list gets the URL before the small-image switch, so tapping opens
					// the full image. For example, the third image gets tag 2.
					imgList.add(item.img);
					
					if (isimgext&&!isgif) {
						item.img = TopicAttachsInfo.changeToSmallImage(item.img);
					}
					// Fixed 250 dp height, with a floor of 80 px for very low densities; width is
					// the first value from getDeviceInfo.
					int height = SystemUtil.dip2px(context, 250);
					if (height<80) {
						height = 80;
					}
					
					LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view1= mInflater.inflate(R.layout.mytest_2, null);
					final MyImageView iv =(MyImageView) view1.findViewById(R.id.id_mygif);
					
					FrameLayout.LayoutParams vp = (FrameLayout.LayoutParams) iv.getLayoutParams();
					vp.width = SystemUtil.getDeviceInfo(context)[0];
					vp.height = height;
					iv.setLayoutParams(vp);  
					group.addView(view1);
					
					//如果是gif，显示gif logo
					if (isgif) {
						Log.v("gif", "is gif :"+item.img+"    "+isgif);
						view1.findViewById(R.id.imageview).setVisibility(View.VISIBLE);
					}else {
						view1.findViewById(R.id.imageview).setVisibility(View.GONE);
					}
					Log.v("gif", "is gif  1111 :"+item.img+"    "+isgif+iv.toString());
					// A placeholder is shown until the async load finishes; a null or recycled
					// result hides the image view instead.
					iv.setImageResource(R.drawable.default_detail_image);
					iv.setTag(imgList.size()-1);
					if(imgClick == null) imgClick = createImgClick(context, imgList);
					iv.setOnClickListener(imgClick);
					CIM.from(context).displayImage(context, null, item.img,
							R.drawable.default_detail_image,pool,0, new CIM.ImageManageListener() {
						
						@Override
						public void onCompleted(Bitmap bitmap) {
							if(bitmap!=null&&!bitmap.isRecycled())
							{
								iv.setImageBitmap(bitmap);
								Log.e("PartContentBean", "图片实际大小  width = "+
										bitmap.getWidth()+
										" , height = "+bitmap.getHeight());
								Log.e("PartContentBean","ImageView 实际width = "
										+iv.getWidth()+" , 实际height = "+iv.getHeight());
							}else{
								iv.setVisibility(View.GONE);
								Log.e("PartContentBean","iv.setVisibility(View.GONE); = ");
							}
							// Runs from each image's completion callback, so the listener can fire
							// once per image rather than once per call.
							if(listener!=null) listener.onOver();
						}
					});
				}
				break;
			case 4://4=图标
				if(ssb == null){
					ssb = new SpannableStringBuilder();
					tv = createTv(context, ssb, isContent, typeid);
					final TextView tmp = tv;
					final SpannableStringBuilder tmps = ssb;
					// Icon blocks use an inline listener that catches exceptions from setText,
					// unlike the one made by createTextListener.
					textListener = new TextStyleUtil.OnTextStyleChangeListener() {
						
						@Override
						public void onStyleChange() {
							try {
								tmp.setText(tmps);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					
					// Same blank-part rule as text, checked without stripping spaces.
					if(("\n").equals(item.msg)||(item.msg.equals("\n \n"))||(item.msg.equals("\n\n")))
					{
						Log.e("PartContentBean","过滤 图标item.msg: "+item.msg.replaceAll("\n", "///")+
								("\n").equals(item.msg));
						break;
					}
					
				}
				TextStyleUtil.appendIcon(pool, context, ssb,item.img,textListener);
				
				break;
			case 5://5=表情
				String img = item.img;
				if(!TextUtils.isEmpty(img)){
					// Only names prefixed "BQ10" are handled. For example, "BQ10smile.gif" becomes
					// key "smile.png" and is loaded from assets as "face/bq10smile.png". Other
					// emoticon names are ignored.
					if(img.startsWith("BQ10"))
					{
						//截取出表情名称 xxoo.png
						img = img.replace("BQ10", "").replace(".gif", ".png");
						if(img.contains(".png")==false) img+=".png";
						
						Bitmap bitmap = null;
						if(FaceCache.containsKey(img)){
							bitmap = FaceCache.get(img);
						}
						if(bitmap == null || bitmap.isRecycled()){
							bitmap = SystemUtil.getImageFromAssetsFile(context, "face/bq10"+img);
							FaceCache.put(img, bitmap);
						}
						if(ssb == null){
							ssb = new SpannableStringBuilder();
							tv = createTv(context, ssb, isContent, typeid);
							final TextView tmp = tv;
							final SpannableStringBuilder tmps = ssb;
							textListener = new TextStyleUtil.OnTextStyleChangeListener() {
								
								@Override
								public void onStyleChange() {
									try {
										tmp.setText(tmps);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
							
						}
						TextStyleUtil.appendIcon(ssb, bitmap, textListener);
						
						
					}
					
						
				}
				
				break;
			default:
				break;
			}
		}
		
		// Any trailing text block is added last; without this, text after the final image would be
		// lost.
		if (ssb != null) {
			tv.setText(ssb);
			group.addView(tv, ViewHelper.getLLParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return group;
	}
	/**
	 * Converts newlines to <br/> first so Html.fromHtml keeps line breaks, then returns the plain
	 * text with markup removed; null or empty gives "".
	 */
	public static String showHtml(String content) {
		if (TextUtils.isEmpty(content)) {
			return "";
		} else {
			Spanned html = Html.fromHtml(content.replace("\n", "<br/>"));
			
			return html.toString();
		}
	}
	
	/**
	 * Re-sets the spanned text so the TextView picks up spans changed after the first setText.
	 */
	private static TextStyleUtil.OnTextStyleChangeListener createTextListener(final TextView tv,final Spanned s){
		return new TextStyleUtil.OnTextStyleChangeListener() {
			
			@Override
			public void onStyleChange() {
				tv.setText(s);
			}
		};
	}
}
