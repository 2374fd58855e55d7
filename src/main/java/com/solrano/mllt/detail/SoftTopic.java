/*
 * Fills in the attachment area of a topic detail view after the base setup. When there are
 * attachments, it binds them through a DetailAttachAdapter in a vertical list and shows the list;
 * otherwise it hides the list. Tapping an image attachment opens PhotoDetilActivity with every
 * image-type attachment and the tapped one's position, so the viewer can page through all of the
 * topic's images.
 */
package com.solrano.mllt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.entity.infoBean;
import com.solrano.mllt.adapter.DetailAttachAdapter;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.sjgslib.bean.TopicExBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SoftTopic extends BaseDetail {

	public SoftTopic(Context _context) {
		super(_context);
	}

	@Override
	public void run() {
		super.run();
		if (exlist != null && exlist.size() > 0) {
			DetailAttachAdapter adapter=new DetailAttachAdapter(app,context,pool);
			adapter.setList(exlist);
			ace_post_list_resources_id.setOrientation(LinearLayout.VERTICAL);
			ace_post_list_resources_id.setAdapterTypeId(1);
			adapter.setListener(new DetailAttachAdapter.DetailImageListener() {
				@Override
				public void onClick(String actpath) {
					List<infoBean> piclist = new ArrayList<infoBean>();
					int index = -1;
					int i = 0;
					// i counts only image attachments, so positions match piclist: for [zip, imgA,
					// imgB], tapping imgB gives index 1, not 2.
					for (TopicExBean ex : exlist) {
						if (SystemUtil.isImageExt(ex.exfiletype)) {
							infoBean mo = new infoBean(ex.filesize, ex.actpath,	ex.title);
							piclist.add(mo);
							// The index == -1 check keeps the first match when two images share
							// the same path.
							if (mo.actpath.equals(actpath) && index == -1) {
								index = i;
							}
							i++;
						}
					}
					// When no image matched the tapped path, the viewer opens at the first image.
					if (index < 0) {
						index = 0;
					}
					Intent intent = new Intent(context, PhotoDetilActivity.class);
					Bundle bd = new Bundle();
					bd.putSerializable("RESULT_LIST", (Serializable) piclist);
					bd.putInt("POSITION", index);
					intent.putExtras(bd);
					Log.v("HXY",  "浏览图集,图片数量:"+exlist.size());
					context.startActivity(intent);
				}
			});
			ace_post_list_resources_id.setAdapter(adapter);
			ace_post_list_resources_id.setVisibility(View.VISIBLE);
		} else {
			ace_post_list_resources_id.setVisibility(View.GONE);
		}

	}
}
