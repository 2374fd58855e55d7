/*
 * Shows a list of photo records full screen in an Android Gallery, one view per position. getView
 * asks getBitmap for a bEntity state: type 0 means ready, 1 means loading, and 2 to 6 mean an
 * error. It then builds a decoded image view, an Ion-loaded GIF, a loading animation or an error
 * label. When a local file is missing, a download task runs on a three-thread pool, and its result
 * comes back to LoadHandler as a message code; the handler stores the code in the item's
 * errortype, refreshes the adapter and preloads neighbours through ImageManager2 on the same pool.
 * Recent urls and position-to-url entries are shared through the static picMemoList and BitmapMap
 * of PhotoDetilActivity, and clearPool stops all further downloads.
 */
package com.solrano.lexungallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.solrano.lexungallery.R;
import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.customerview.MyImageView;
import com.solrano.lexungallery.downdloadutil.ImageManager2;
import com.solrano.lexungallery.downdloadutil.photomemoryout_BitMapUtil;
import com.solrano.lexungallery.entity.bEntity;
import com.solrano.lexungallery.entity.infoBean;
import com.solrano.lexungallery.util.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DetailGalleryAdapter extends BaseAdapter{
    public List<infoBean> galleryList;
    private LayoutInflater layoutInflater;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the adapter; messages from pool threads are then handled on that thread, which
     * must be the UI thread because the handler touches the adapter.
     */
    private LoadHandler handler = new LoadHandler();
    public Context context;
    /**
     * Number of positions to the left of the selected one that preloadImg requests; the count to
     * the right is passed in by the caller.
     */
    private final int preLoadNum = 2;// 预加载
    /**
     * Overwritten by every getView call, so it holds the last position built rather than the
     * selected one; LoadHandler only refreshes for codes 1 and 2 when the position matches it.
     */
    public int currentPos = 0;
    private int imgWidth;
    private int imgHeigth;
    private PhotoDetilActivity activity;

    public DetailGalleryAdapter(PhotoDetilActivity activ, Context mcontext) {
        this.activity = activ;
        this.galleryList = new ArrayList<infoBean>();
        layoutInflater = LayoutInflater.from(activity);
        // Every image is fitted into a square whose side is the screen width.
        imgWidth = PhotoDetilActivity.screenWidth;
        imgHeigth = imgWidth;
        // Three fixed threads with an unbounded queue, shared by download tasks and ImageManager2
        // preloads; tasks are only rejected after shutdown, and this policy then drops them
        // without an exception.
        pool = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        this.context = mcontext;
        // isDowndloadFinish treats any file last modified before this moment as fully downloaded.
        adpCreateTime = System.currentTimeMillis();
    }

    /*---------刷新数据-----------*/
    public void refreshAdapter(List<infoBean> list) {
        // A null or empty list is ignored and the old items stay on screen; otherwise the same
        // list instance is cleared and refilled, so callers holding galleryList see the change.
        if (galleryList != null && list != null && list.size() > 0) {
            galleryList.clear();
            galleryList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void notifydatachanges() {
        notifyDataSetChanged();
    }

    private ExecutorService pool;
    /**
     * shutdown stops new submissions and shutdownNow interrupts running tasks and drops queued
     * ones; after this getBitmap submits no download, although it still records the url.
     */
    public void clearPool() {
        try {
            Log.d("lx", "关闭所有线程detailgallery！");
            if (pool != null) {
                pool.shutdown();
                pool.shutdownNow();
            }
        } catch (Exception ex) {
            Log.d("lx", ex.toString());
        }
    }

    /**
     * Urls that already had a download task submitted; entries are never removed, so each url is
     * submitted at most once for the adapter's life and later lookups report it as loading.
     */
    private HashMap<String, String> backRunThread = new HashMap<String, String>();
    /*-----------预加载图片---------*/
    public void preloadImg(int selecteImgPos, int preLoadNextNum){
        // selecteImgPos为gallery选中的图片的位置，这个图片不需要加载，
        // 应该加载的是selecteImgPos左边及右边的图片
        if (selecteImgPos < 0 || selecteImgPos >= galleryList.size()) {
            // An out-of-range selection, including any call on an empty list, preloads nothing.
            return;
        }
        // Left side: positions selecteImgPos-1 and selecteImgPos-2. For example, with selection 5
        // and six items to the right requested in a list of 8, positions 4 and 3 go left and 6 and
        // 7 go right, since 8 to 11 are past the end.
        for (int i = 1; i <= preLoadNum; i++) {
            if (selecteImgPos - i >= 0) {
                int upperPos = selecteImgPos - i;
                if (upperPos >= 0) {
                    String url = galleryList.get(upperPos).actpath;
                    // picMemoList is the only check, so a url that getView removed from it after a
                    // failure is requested again.
                    if (!PhotoDetilActivity.picMemoList.contains(url)) {
                        ImageManager2.from(activity).preloadImageFromWWW(
                                url, imgWidth, imgHeigth, pool, handler,
                                upperPos, galleryList.get(upperPos).filesize);
                        // The url is recorded in both shared structures when it is requested,
                        // before the load finishes, with the newest at the front of picMemoList.
                        PhotoDetilActivity.BitmapMap.put(upperPos, url);
                        Log.d("lx1", "开始预加载-第-" + upperPos + "个" + url);
                        if (!PhotoDetilActivity.picMemoList.contains(url)) {
                            PhotoDetilActivity.picMemoList.addFirst(url);
                        } else {
                            PhotoDetilActivity.picMemoList.remove(url);
                            PhotoDetilActivity.picMemoList.addFirst(url);
                        }
                    }
                }
            }
        }
        // Right side: up to preLoadNextNum positions, stopping at the end of the list.
        for (int i = 1; i <= preLoadNextNum; i++) {
            if (selecteImgPos + i < galleryList.size()) {
                int nextPos = selecteImgPos + i;
                if (nextPos >= 0) {
                    String url = galleryList.get(nextPos).actpath;
                    if (!PhotoDetilActivity.picMemoList.contains(url)) {
                        ImageManager2.from(activity).preloadImageFromWWW(
                                url, imgWidth, imgHeigth, pool, handler,
                                nextPos, galleryList.get(nextPos).filesize);
                        PhotoDetilActivity.BitmapMap.put(nextPos, url);
                        if (!PhotoDetilActivity.picMemoList.contains(url)) {
                            PhotoDetilActivity.picMemoList.addFirst(url);
                        } else {
                            PhotoDetilActivity.picMemoList.remove(url);
                            PhotoDetilActivity.picMemoList.addFirst(url);
                        }
                        Log.d("lx2", "开始预加载-第-" + nextPos + "个" + url);
                    }
                }
            }
        }
    }

    /**
     * Decodes each result message by its what code, with the position in the data bundle under
     * "position". For code 0 it records the url as finished, clears errortype, refreshes and
     * preloads six to the right. Codes 1 and 2 set errortype 1 and refresh only for currentPos,
     * and code 2 also marks the url finished. Any other code becomes the item's errortype as it
     * is.
     */
    public class LoadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // getInt returns 0 when the bundle has no position, so such a message acts on
                // position 0.
                int p = msg.getData().getInt("position");
                if (msg.what == 0) {
                    // A position past the end, for example after refreshAdapter shrank the list,
                    // skips the record; updateError below then throws and the catch swallows it,
                    // so nothing refreshes.
                    if (p >=0&& p < galleryList.size()) {
                        infoBean binfo = galleryList.get(p);
                        if (binfo != null) {
                            // Registering the url lets isDowndloadFinish report it complete even
                            // when the file length differs from filesize.
                            loadFinishImgs.put(binfo.actpath, binfo);
                        }
                    }
                    updateError(p, 0);
                    notifydatachanges();
                    // Preloading starts from the image that just loaded, so each finished image
                    // pulls in up to two images to its left and six to its right.
                    preloadImg(p, 6);
                } else if (msg.what == 1) {
                    if (p == currentPos) {
                        updateError(p, 1);
                        notifydatachanges();
                    }
                } else if (msg.what == 2) {
                    if (p >=0
                            && p < galleryList.size()) {
                        infoBean binfo = galleryList.get(p);
                        if (binfo != null) {
                            loadFinishImgs.put(binfo.actpath, binfo);
                        }
                    }
                    if (p == currentPos) {
                        updateError(p, 1);
                        notifydatachanges();
                    }
                } else {
                    // getBitmap turns -1 into type 5 and -2 into type 6; any value below -2 makes
                    // it report type 3.
                    updateError(p, msg.what);
                    notifydatachanges();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Urls confirmed complete by LoadHandler, keyed by url; entries are never removed here.
     */
    private HashMap<String, infoBean> loadFinishImgs = new HashMap<String, infoBean>();
    private long adpCreateTime;

    /**
     * 取得项数
     *
     */
    @Override
    public int getCount() {
        return galleryList != null && galleryList.size() > 0 ? galleryList.size() : 0;
    }

    /**
     * 取得某一项的值
     *
     */
    @Override
    public Object getItem(int position) {
        // No range check: a position past the end throws from List.get.
        return galleryList != null && galleryList.size() > 0 ? galleryList.get(position) : null;
    }

    /**
     * 取得某一项的id，这里返回position即可
     *
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The stored code is read back by getView and passed to getBitmap on the next redraw, which is
     * how a download result changes what is shown.
     */
    public void updateError(int position, int errortype) {
        galleryList.get(position).errortype = errortype;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentPos = position;
        if (galleryList != null
                && galleryList.size() > 0
                && galleryList.get(position) != null) {
            String url = galleryList.get(position).actpath;
            String imgDes = galleryList.get(position).description;
            int filesize = galleryList.get(position).filesize;
            int errortype = galleryList.get(position).errortype;
            // The returned bEntity decides which of the three view branches below is built.
            bEntity be = getBitmap(position, filesize, url, imgWidth,
                    imgHeigth, errortype);
            // The gallery also draws the neighbours; only the selected picture's description shows.
            if(activity.imgDesText != null && position == ((Gallery) parent).getSelectedItemPosition()) {
                activity.imgDesText.setText(imgDes);
            }
            // convertView is never reused; every call allocates a new container and child view.
            LinearLayout linear = new LinearLayout(activity);
            linear.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
            linear.setGravity(Gravity.CENTER);
            Bitmap bitmap = be.bitmap;
            // A GIF that getBitmap judged completely downloaded is drawn by Ion from the local
            // file, not from a decoded bitmap.
            if (be.type == 0 && be.imgType == 1){
                 MyImageView loadgif = new MyImageView(
                         activity);
                 linear.addView(loadgif);
                try {
                    String filepath = ImageManager2.urlToFilePath(url);
                    // 如果是GIF图片，下面这行代码调用Ion来加载图片
                   photomemoryout_BitMapUtil.Size size = photomemoryout_BitMapUtil.getBitMapSize(filepath);
                   int w = imgWidth;
                   int h = imgHeigth;
                   if(size!= null && size.getWidth()>0 && size.getHeight()>0) {
                       int[] tSize = Tool.resizeBitmapSize(size.getWidth(),size.getHeight(),imgWidth,imgWidth);
                       w = tSize[0];
                       h = tSize[1];
                   }
                   System.out.println("---gif:w=" + w+"---h=" + h);
                    Builders.Any.BF load = Ion
                            .with(activity)
                            .load(new File(filepath)).withBitmap()
                            .resize(w, h)
                            .centerInside();
                    // Ion decodes and sets the image asynchronously, so the container is returned
                    // before the GIF appears.
                    load.intoImageView(loadgif);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                return linear;
            } else if (bitmap != null && be.type == 0){
                    MyImageView imgview = new MyImageView(activity);
                try {
                    imgview.setLayoutParams(new Gallery.LayoutParams(
                            Gallery.LayoutParams.MATCH_PARENT,
                            Gallery.LayoutParams.MATCH_PARENT));
                    imgview.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return imgview;
            }else {
                // Any state other than ready removes the position and url from the shared caches,
                // so preloadImg will request the url again.
                PhotoDetilActivity.BitmapMap.remove(Integer.valueOf(position));
                PhotoDetilActivity.picMemoList.remove(url);
                Log.d("lx","null position:"+position +" url=" +url);
                try {
                    // Type 1 shows the animated loading indicator.
                    if (be.type == 1) {
                        try {
                            MyImageView loadImg = new MyImageView(
                                    activity);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            loadImg.setLayoutParams(lp2);
                            linear.addView(loadImg);

                            loadImg.setBackgroundResource(R.drawable.gallery_loading_animation_bg);
                            // 通过 Drawable 对象获取背景 AnimationDrawable 对象
                            AnimationDrawable ad2 = (AnimationDrawable) loadImg
                                    .getBackground();
                            // 开始动画
                            ad2.start();
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Types 2 to 6 get a white label under the default image; any other type
                        // gets the image with empty text.
                        TextView textview = new TextView(activity);
                        textview.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (be.type == 2) {// 已经被删除
                            textview.setText("图片已经被删除！");
                        } else if (be.type == 3) {// 加载失败
                            textview.setText("图片加载失败！");
                        } else if (be.type == 4) {
                            textview.setText("图片地址无效！");
                        } else if (be.type == 5) {
                            textview.setText("图片资源不存在");
                        } else if (be.type == 6) {
                            textview.setText("网络异常");
                        }
                        textview.setTextColor(activity.getResources()
                                .getColor(android.R.color.white));
                        textview.setTextSize(12);
                        try {
                            textview.setCompoundDrawablesWithIntrinsicBounds(
                                    0, R.drawable.gallery_default_img_bg, 0, 0);
                            textview.setCompoundDrawablePadding(10);
                            linear.addView(textview);
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                return linear;
            }
        }
        // Reached only when the list is null or empty or the item at this position is null.
        return null;
    }

    /**
     * Downloads or checks one image and reports the result to LoadHandler. It is submitted to the
     * pool, so run executes on a pool worker. A missing file is downloaded and the downloader's
     * error code is posted. An existing non-GIF file that fails to decode posts -1. Any other
     * existing file posts 0.
     */
    public class nowloadthread extends Thread {
        private String url;
        private String localpath;
        private int position;
        private int width = 0;
        private int height = 0;
        private long filesize;
        public nowloadthread(String _url, long _filesize, int _position,
                             int _width, int _height) {
            url = _url;// 图片原始路径
            width = _width;
            height = _height;
            position = _position;
            filesize = _filesize;
            // localpath stays null for urls without "http:" or "https:". run() then fails at new
            // File and ends in the catch without posting a message.
            if (url.contains("http:") || url.contains("https:")) {
                localpath = ImageManager2.urlToFilePath(url);
            }
        }

        @Override
        public void run() {
            try {
                File f = new File(localpath);
                if (!f.exists()) {
                    // errortype comes straight from ImageManager2 and is posted unchanged, so
                    // LoadHandler and getBitmap interpret its value.
                    int errortype = ImageManager2.DownLoadHttpImageAndSave(url, localpath);
                    if (errortype == 0) {// 下载成功
                        // After a successful download, non-GIF files are decoded once through
                        // createBitmap at the target size before code 0 is posted; GIFs are left
                        // for Ion.
                        if(localpath != null && !Tool.isGifImg(localpath)) {
                            photomemoryout_BitMapUtil.createBitmap(localpath,filesize,width, height);
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = errortype;
                        msg.getData().putInt("position", position);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = errortype;
                        msg.getData().putInt("position", position);
                        handler.sendMessage(msg);
                    }
                } else {
                    Bitmap b = null;
                    // Existing GIFs are not decoded, so b stays null and the else branch posts 0
                    // for them.
                    if(!Tool.isGifImg(localpath)) {
                        b = photomemoryout_BitMapUtil.getBitmapNew(url, localpath, filesize, width,height);
                    }
                    if (b == null && !Tool.isGifImg(localpath)) {
                        Message msg = handler.obtainMessage();
                        msg.what = -1;// 图片文件存在，但是数据为空，就是图片不存在
                        msg.getData().putInt("position", position);
                        handler.sendMessage(msg);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.getData().putInt("position", position);
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                System.out.print(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true for an existing file when LoadHandler already registered the url, when its
     * length in bytes equals filesize, or when it was last modified before the adapter was
     * created. For example, with filesize 204800, a 102400-byte file written after creation and
     * not registered returns false, and the picture is shown as loading. Any exception also gives
     * false.
     */
    private boolean isDowndloadFinish(String url,String imgLoacalPath,long filesize) {
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(imgLoacalPath)) {
                return false;
            }
            File f = new File(imgLoacalPath);
            if (f.exists() ){
                if (loadFinishImgs.containsKey(url)) {
                    return true;
                }
                if (f.length() == filesize) {
                    return true;
                } else if (f.lastModified() < adpCreateTime){
                    // 文件在适配器创建之前就已存在，视为下载完成
                    return true;
                } else {
                    return false;
                }
            }else{
                return false;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /*-------------------得到Bitmap--------------------*/
    public bEntity getBitmap(int position, long filesize, String url,
                             int width, int height, int errortype) {
        bEntity be = new bEntity();
        be.type = 1;
        be.bitmap = null;
        if (url != null && url.length() > 0) {
            String path = ImageManager2.urlToFilePath(url);
            // For example, errortype -3 skips everything below and returns type 3.
            if (path != null && path.length() > 0 && errortype >= -2) {
                if (errortype == -1) {
                    be.type = 5;
                } else if (errortype == -2) {
                    be.type = 6;
                } else {
                    Bitmap b = null;
                    if(!Tool.isGifImg(path)) {
                        b = photomemoryout_BitMapUtil.getBitmapNew(url, path, filesize, width, height);
                        be.bitmap = b;
                        be.imgType = 0;
                    }else {
                        be.imgType = 1;
                        File f = new File(path);
                       // 如果gif图片存在，有点麻烦是，就算没下载完成，也有图，这个时候需要判断一下是否下载完成了
                       if(f.exists() && isDowndloadFinish(url, path, filesize)) {
                           Log.d("lx", "图片加载完成");
                            // 下载完成了就表示图片已经可以拿来用了
                           be.type = 0;
                            if (!PhotoDetilActivity.picMemoList.contains(url)) {
                                PhotoDetilActivity.picMemoList.addFirst(url);
                            } else {
                                PhotoDetilActivity.picMemoList.remove(url);
                                PhotoDetilActivity.picMemoList.addFirst(url);
                            }
                            PhotoDetilActivity.BitmapMap.put(position, url);
                          return be;
                        } else if (f.exists()) {
                           // 文件存在，但下载未完成
                           be.type = 1;
                           return be;
                       }
                    }
                    Log.d("lx","aaaaaaaaaaaaaa");
                    File f = new File(path);
                    // An existing file under 2048 bytes that did not decode is reported as deleted
                    // (type 2); a 1500-byte file would land here, while a larger undecodable file
                    // counts as still loading.
                    if (f.exists() && b == null && f.length()<2048) {
                        Log.d("lx", "图片已经被删除");
                        be.type = 2;
                    } else if (f.exists() && b == null) {
                        Log.d("lx", "图片正在加载中");
                        be.type = 1;
                    } else if (f.exists() && b != null) {
                        // filesize 0 means the size is unknown, so any file that decodes counts as
                        // complete.
                        if (filesize == 0 || isDowndloadFinish(url, path, filesize)) {
                            Log.d("lx", "图片加载完成");
                            be.type = 0;
                            // Unlike the GIF branch, an url already in picMemoList keeps its place
                            // here.
                            if (!PhotoDetilActivity.picMemoList.contains(url)) {
                                PhotoDetilActivity.picMemoList.addFirst(url);
                            }
                            PhotoDetilActivity.BitmapMap.put(position, url);
                        } else {
                            if (filesize > 0 && f.length() <= filesize) {
                                System.out.println("--------图片当前大小-"
                                        + f.length() / 1024
                                        + "kb--图片在服务器上的大小--" + filesize
                                        / 1024 + "kb");
                            }
                            Log.d("lx", "图片正在加载中");
                            be.type = 1;
                        }
                    } else if (!f.exists() && b == null && errortype >= 0) {
                        // 文件没有被下载过
                        if (backRunThread.containsKey(url)) {
                            be.type = 1;
                        } else {
                            Log.d("lx", "文件没有被下载过"
                                    + "url" + url
                                    + "..................................................................");
                            // The url is recorded before submission, so it counts as in progress
                            // even when the pool is already shut down and nothing runs.
                            backRunThread.put(url, url);
                            nowloadthread athread = new nowloadthread(url,
                                    filesize, position, width, height);
                            athread.setDaemon(true);
                            // 添加线程池进行管理
                            if (pool != null && !pool.isShutdown()) {
                                pool.submit(athread);
                            }
                        }
                    } else if (!f.exists() && b == null) {
                        Log.d("lx", "图片正在加载中");
                        be.type = 3;
                    } else if (!f.exists() && b != null) {
                        be.type = 0;
                    }
                }
            } else {
                be.type = 3;
            }
        } else {
            be.type = 4;
        }
        return be;
    }
}
