/*
 * Shows a swipeable full-screen gallery of chat pictures and lets a long press copy the shown
 * picture into the system photo folder. onCreate binds the views, then initData reads the picture
 * list and start index from the intent bundle, and initView builds the pager from that data. Each
 * page loads its bitmap through Glide from the local path or else the URL; a tap closes the
 * screen. Saving runs on a background thread and reports to a Handler, which shows the result
 * toast and, on success, scans the path kept in mTarPath.
 */
package com.brarilin.te.business.im.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.TouchImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.PicturePathBean;
import com.brarilin.te.config.AppConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 照片浏览
 */
public class PictureWatchActivity extends BaseActivity {

    @BindView(R.id.picture_watch_vp)
    ViewPager mPictureWatchVp;
    @BindView(R.id.picture_watch_tv_picture_index)
    TextView mPictureWatchTvPictureIndex;
    private ArrayList<PicturePathBean> mImPictureData;
    private int mCurrentPictureIndex;//当前浏览的照片索引
    private static final int SUCCESS = 0x0010;//保存图片成功
    private static final int FAILE = 0x0011;//保存图片失败
    private String mTarPath;//目标路径
    /**
     * Created on the main thread, so messages sent from the save thread are handled there, where
     * toasts and the photo scan can run.
     */
    private Handler handler = new Handler() {//更新图片文件
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                ToastUtil.showMessage(R.string.save_to_album_success);
                //回到主线程刷新ui
                SystemUtil.scanPhoto(PictureWatchActivity.this, mTarPath);
            } else if (msg.what == FAILE) {
                ToastUtil.showMessage(R.string.save_to_album_error);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_watch);
        ButterKnife.bind(this);
        // initData must run before initView, because the adapter and the index label read
        // mImPictureData.
        initData();
        initView();
    }

    @Override
    public void initData() {
        //接收传来的图片列表数据
        Bundle bundleData = getIntent().getBundleExtra(BUNDLE);
        // A missing bundle under BUNDLE throws here. A missing index defaults to 0, and the index
        // should lie inside the list because it drives setCurrentItem and the label.
        mImPictureData = bundleData.getParcelableArrayList("im_picture_data");
        mCurrentPictureIndex = bundleData.getInt("current_picture_index");
    }

    @Override
    public void initView() {
        mPictureWatchVp.setAdapter(new MyAdapter());

        mPictureWatchVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a one-based position: page 0 of 5 reads "1/5".
                mPictureWatchTvPictureIndex.setText((position + 1) + "/" + mImPictureData
                        .size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPictureWatchVp.setCurrentItem(mCurrentPictureIndex);
        // Set directly because setCurrentItem does not call onPageSelected when the pager is
        // already on that item, as with index 0.
        mPictureWatchTvPictureIndex.setText((mCurrentPictureIndex + 1) + "/" + mImPictureData.size());
    }


    @Override
    public void initDateToView() {

    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash.
            return mImPictureData == null ? 0 : mImPictureData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {//初始化每个页卡
            final TouchImageView image = new TouchImageView(PictureWatchActivity.this);//创建图片
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A gray placeholder shows until Glide delivers the bitmap.
            image.setImageResource(R.color.common_gray_a);
            PicturePathBean picturePathBean = mImPictureData.get(position);
            // Both branches ask Glide for a bitmap sized to 600 by 600 and set it on this page's
            // image when ready; the local file is preferred over the URL.
            if (!TextUtils.isEmpty(picturePathBean.getLocalPath())) {//如果本地路径不为空，使用本地图片
                Glide
                        .with(PictureWatchActivity.this)
                        .load(picturePathBean.getLocalPath())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(600, 600) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                image.setImageBitmap(resource);
                            }
                        });
            } else {//否则网络加载图片
                Glide
                        .with(PictureWatchActivity.this)
                        .load(picturePathBean.getUrlPath())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(600, 600) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                image.setImageBitmap(resource);
                            }
                        });
            }


            // The page position is passed so the listener knows which list entry this image shows.
            image.setOnClickListener(new MyOnClickListener(position));
            image.setOnLongClickListener(new MyOnLongClickListener(position));
            container.addView(image);//将图片增加到容器中
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the image view itself as the page key, so an identity check
            // matches a page to its view.
            return view == object;
        }

    }

    private class MyOnClickListener implements View.OnClickListener{
        private int position;
        public MyOnClickListener(int position)
        {
            this.position = position;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Any tap on a picture closes the gallery.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    private class MyOnLongClickListener implements View.OnLongClickListener {
        private int position;
        public MyOnLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Saving works only from the local path; a picture with only a URL is not offered for
            // saving.
            final String srcPath = mImPictureData.get(position).getLocalPath();
            if (TextUtils.isEmpty(srcPath)) {
                return true;
            }
            // Keeps the text after the last slash: "/a/b/c.jpg" gives "c.jpg". With no slash,
            // lastIndexOf returns -1, so the whole path is kept.
            final String fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
            // Kept in a field because the handler reads it after the save thread finishes; a later
            // long press replaces it.
            mTarPath = AppConfig.SYSTEM_PHOTO_PATH + fileName;
            CommonSelectDialog commonSelectDialog = new CommonSelectDialog(PictureWatchActivity.this);
            commonSelectDialog.setText(getResources().getString(R.string.save_to_album), getResources().getString(R.string
                    .common_cancle));
            commonSelectDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {//保存到相册
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The file move runs off the main thread, and only its outcome comes
                            // back through the handler.
                            boolean save = BitmapUtil.movePictureToAlbum(srcPath, mTarPath);
                            if (save) {//保存成功
                                handler.obtainMessage(SUCCESS).sendToTarget();//通知更新图片
                            } else {
                                handler.obtainMessage(FAILE).sendToTarget();//通知保存失败
                            }
                        }
                    }).start();
                }

                @Override
                public void onBottom() {

                }
            });
            commonSelectDialog.show();
            // Returning true consumes the long press, so the tap listener does not also close the
            // screen.
            return true;
        }
    }
}
