/*
 * Shows one saved question-and-answer entry and lets the user replay audio, read text aloud, view
 * the picture and share the entry; the ask and the answer each come as TEXT, IMAGE or VOICE.
 * onCreate reads the ChatInfo from the intent bundle and starts downloads of the voice files.
 * initView then wires the listeners, and initData picks which sections to show from the two types.
 * All playback goes through the MediaUtils singleton, so each play replaces its single completion
 * listener, and three AnimationDrawable fields track the icons. Headset state and the proximity
 * sensor feed changeCurrentPalyMode, which turns the speakerphone on or off.
 */
package com.brarilin.te.business.collection.view.activity;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DoubleClickUtil;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.collection.data.model.ChatEntity;
import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.collection.data.provider.CollectionDataProvider;
import com.brarilin.te.business.im.bean.PicturePathBean;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.business.im.view.PictureWatchActivity;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseIMActivity;
import com.brarilin.te.common.lingyun.LingYunUtil;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏聊天详情
 */

public class ChatDetailActivity extends BaseIMActivity {

    /**
     * The picture-selection callbacks from the base class are not used on this screen, so these
     * three bodies are empty.
     */
    @Override
    public void selectPictureFilePath(String sourcePath, PictureFromType pictureFromType) {

    }

    @Override
    public void selectPicturesFilePath(List<PhotoInfo> photoInfoList, PictureFromType pictureFromType) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureFromType) {

    }

    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_left)
    TextView mCommonTitleTvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;
    @BindView(R.id.common_title_tv_right)
    TextView mCommonTitleTvRight;


    @BindView(R.id.q_tv_text)
    TextView mQTvText;
    @BindView(R.id.q_text_layout)
    LinearLayout mQTextLayout;
    @BindView(R.id.a_tv_text)
    TextView mATvText;
    @BindView(R.id.a_text_layout)
    LinearLayout mATextLayout;
    @BindView(R.id.q_iv_audio)
    ImageView mQIvAudio;
    @BindView(R.id.q_tv_second)
    TextView mQTvSecond;
    @BindView(R.id.q_audio_layout)
    LinearLayout mQAudioLayout;
    @BindView(R.id.a_iv_audio)
    ImageView mAIvAudio;
    @BindView(R.id.a_tv_second)
    TextView mATvSecond;
    @BindView(R.id.a_audio_layout)
    LinearLayout mAAudioLayout;
    @BindView(R.id.info_iv_pic)
    ImageView mInfoIvPic;
    @BindView(R.id.image_layout)
    LinearLayout mImageLayout;
    @BindView(R.id.iv_audio)
    ImageView mIvAudio;
    /**
     * The entry shown on this screen. onCreate sets it once and every handler reads it, so nothing
     * here may run before onCreate assigns it.
     */
    private ChatEntity.ChatInfo mChatInfo;
    /**
     * Animations for the ask voice icon and the answer voice icon. Each stays null until its icon
     * first plays, and later code uses that as a has-played check before resetting the icon.
     */
    private AnimationDrawable mAnimationDrawableQ;
    private AnimationDrawable mAnimationDrawableA;
    /**
     * Local paths of the downloaded ask and answer voice files. A path stays empty unless that
     * side is a non-empty VOICE, and the play handlers pass it on unchanged.
     */
    private String askVoicePath = "";
    private String answerVoicePath = "";
    /**
     * localImgUrl is the local download target of the picture and imgUrl is its remote address;
     * only the IMAGE branches of initData set them, and both stay null otherwise.
     */
    private String localImgUrl;
    private String imgUrl;
    /**
     * Animation of the read-aloud icon mIvAudio, shared by both text handlers and by playText.
     */
    private AnimationDrawable mAnimationDrawableT;
    AudioManager mAudioManager;
    /**
     * mErjiState holds the status passed to erjiStateStatusChange, and mDistanceState is 1 when
     * the proximity sensor reads 0.0 and 0 otherwise; changeCurrentPalyMode treats 1 in either one
     * as earpiece.
     */
    private int mErjiState;
    private int mDistanceState;
    private boolean mCurrentPalyModeErji;
    /**
     * Compared with OrderType.Voice to decide whether the wake lock is touched and whether routing
     * changes at all.
     */
    private OrderType mOrderType;

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ButterKnife.bind(this);
        // The extra bundle must hold a serializable under "chatInfo"; a missing bundle or entry
        // fails here, and every later method assumes mChatInfo is set.
        mChatInfo = (ChatEntity.ChatInfo) getIntent().getBundleExtra(BUNDLE).getSerializable("chatInfo");
        // Kept in a field because setCurrentPalyModeErji and the mode switch at the end of
        // onCreate both need it.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Only a non-empty VOICE ask gets a local file. The file name is the text after the last
        // slash, so an ask of "a/b/q1.amr" is saved as VOICE_PATH + "q1.amr". An ask with no slash
        // keeps its whole string, because lastIndexOf gives -1 and the substring starts at 0.
        if (!TextUtils.isEmpty(mChatInfo.getAskType()) && mChatInfo.getAskType().equals("VOICE")) {
            if (!TextUtils.isEmpty(mChatInfo.getAsk())) {
                String audioName = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
                TeUtil.downFile(mChatInfo.getAsk(), AppConfig.VOICE_PATH + audioName);
                askVoicePath = AppConfig.VOICE_PATH + audioName;
            }
        }
        // The answer side follows the same rule and writes answerVoicePath.
        if (!TextUtils.isEmpty(mChatInfo.getAnswerType()) && mChatInfo.getAnswerType().equals("VOICE")) {
            if (!TextUtils.isEmpty(mChatInfo.getAnswer())) {
                String audioName = mChatInfo.getAnswer().substring(mChatInfo.getAnswer().lastIndexOf("/") + 1, mChatInfo.getAnswer().length());
                TeUtil.downFile(mChatInfo.getAnswer(), AppConfig.VOICE_PATH + audioName);
                answerVoicePath = AppConfig.VOICE_PATH + audioName;
            }
        }

        // Both methods need the bound views and mChatInfo, which is why they follow
        // ButterKnife.bind and the read of the extra.
        initView();
        initData();

        //聊天详情页设置为听筒播放模式
        if (Build.VERSION.SDK_INT >= 11) {
            // MODE_IN_COMMUNICATION first appears at API level 11, so older devices fall back to
            // MODE_IN_CALL.
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }


    @Override
    public void erjiStateStatusChange(int status) {
        // Stores the new headset status and recomputes the routing at once, so a plug change
        // applies to the current speakerphone setting.
        this.mErjiState = status;
        changeCurrentPalyMode();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(R.string.collection_chat_detail);
        mCommonTitleTvTitle.setVisibility(View.VISIBLE);
        mCommonTitleRvRight.setVisibility(View.VISIBLE);
        mCommonTitleIvRight.setImageResource(R.drawable.chat_share);
        // Sharing runs when the ripple on the right title view completes, not from onViewClicked,
        // whose switch does nothing for that view.
        mCommonTitleRvRight.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                shareChat(mChatInfo.getId());
            }
        });
        // The read-aloud icon mIvAudio appears if either side is TEXT; nothing here hides it
        // again, so one TEXT side is enough.
        if (mChatInfo.getAskType() != null && mChatInfo.getAskType().equals("TEXT")) {
            mIvAudio.setVisibility(View.VISIBLE);
        }
        if (mChatInfo.getAnswerType() != null && mChatInfo.getAnswerType().equals("TEXT")) {
            mIvAudio.setVisibility(View.VISIBLE);
        }
        mQAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The same button stops any playback, including answer audio or read-aloud text,
                // since isPlaying covers the shared player; it starts the ask file only when
                // nothing is playing.
                if (MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stopPalyer();
                    if (mAnimationDrawableQ != null) {
                        mAnimationDrawableQ.stop();
                    }
                    if (mAnimationDrawableT != null) {
                        mAnimationDrawableT.stop();
                        mIvAudio.setImageResource(R.drawable.voice_play_1);
                    }
                    mQIvAudio.setImageResource(R.drawable.chat_audio);
                } else {
                    // initData shows this layout only for a VOICE ask, and onCreate fills
                    // askVoicePath only for a non-empty VOICE ask; in any other case the empty
                    // string is passed to the player.
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), askVoicePath, false);
                    mQIvAudio.setImageResource(R.drawable.chat_voice_anim);
                    // The cast holds because chat_voice_anim was set as the image on the line
                    // before, so getDrawable returns that animation.
                    mAnimationDrawableQ = (AnimationDrawable) mQIvAudio.getDrawable();
                    mAnimationDrawableQ.start();
                }
                // The singleton keeps one completion listener, so each click replaces whatever
                // listener the previous play set. This listener only swaps the Q and A icons back
                // to chat_audio, and it leaves alone any icon whose animation field is still null
                // because that icon never played.
                MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mAnimationDrawableA != null) {
                            mAIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                        if (mAnimationDrawableQ != null) {
                            mQIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                    }
                });
                // Tracking is called once per click on every path.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mInfoIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The viewer gets a one-item list holding the local and remote picture paths and
                // opens at index 0; both paths are null if no IMAGE branch ran.
                ArrayList<PicturePathBean> picturePathBeanList = new ArrayList<>();
                picturePathBeanList.add(new PicturePathBean(localImgUrl, imgUrl));
                Log.e("localImgUrl", localImgUrl + "");
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("im_picture_data", picturePathBeanList);
                bundle.putInt("current_picture_index", 0);
                goActivity(PictureWatchActivity.class, bundle, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAAudioLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Mirrors the ask handler for the answer file: it stops whatever is playing, and
                // otherwise plays answerVoicePath and animates mAIvAudio.
                if (MediaUtils.getInstance().isPlaying()) {
                    MediaUtils.getInstance().stopPalyer();
                    if (mAnimationDrawableA != null) {
                        mAnimationDrawableA.stop();
                    }
                    mAIvAudio.setImageResource(R.drawable.chat_audio);
                    if (mAnimationDrawableT != null) {
                        mAnimationDrawableT.stop();
                        mIvAudio.setImageResource(R.drawable.voice_play_1);
                    }
                } else {
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), answerVoicePath, false);
                    mAIvAudio.setImageResource(R.drawable.chat_voice_anim);
                    mAnimationDrawableA = (AnimationDrawable) mAIvAudio.getDrawable();
                    mAnimationDrawableA.start();
                }
                MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mAnimationDrawableA != null) {
                            mAIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                        if (mAnimationDrawableQ != null) {
                            mQIvAudio.setImageResource(R.drawable.chat_audio);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mQTvText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only clicks that DoubleClickUtil.isCommonClick accepts do anything; the others
                // fall through to tracking.
                if (DoubleClickUtil.isCommonClick()) {
                    // A tap while anything is playing only stops it. The early return keeps the
                    // read-aloud from starting, and tracking is called before it so that every
                    // path tracks once.
                    if (MediaUtils.getInstance().isPlaying()) {
                        MediaUtils.getInstance().stopPalyer();
                        if (mAnimationDrawableA != null) {
                            mAnimationDrawableA.stop();
                        }
                        if (mAnimationDrawableT != null) {
                            mAnimationDrawableT.stop();
                            mIvAudio.setImageResource(R.drawable.voice_play_1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The read-aloud icon starts animating here, before the speech is ready, and
                    // playText starts it again once a file is available. The + "" turns a null ask
                    // into the text "null".
                    mIvAudio.setImageResource(R.drawable.text_voice_anim);
                    mAnimationDrawableT = (AnimationDrawable) mIvAudio.getDrawable();
                    mAnimationDrawableT.start();
                    playText(mChatInfo.getAsk() + "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mATvText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (DoubleClickUtil.isCommonClick()) {

                    if (MediaUtils.getInstance().isPlaying()) {
                        MediaUtils.getInstance().stopPalyer();
                        if (mAnimationDrawableQ != null) {
                            mAnimationDrawableQ.stop();
                        }
                        if (mAnimationDrawableT != null) {
                            mAnimationDrawableT.stop();
                            mIvAudio.setImageResource(R.drawable.voice_play_1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mIvAudio.setImageResource(R.drawable.text_voice_anim);
                    mAnimationDrawableT = (AnimationDrawable) mIvAudio.getDrawable();
                    // Unlike the ask handler, this one does not start the animation here; playText
                    // starts it when playback begins.
                    playText(mChatInfo.getAnswer() + "");

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void initData() {
        // Three blocks apply by type: ask only, answer only, or both types present; when neither
        // type is set, nothing is shown here. For example, ask "IMAGE" with no answer type takes
        // this first block and shows the picture.
        if (mChatInfo.getAskType() != null && mChatInfo.getAnswerType() == null) {
            if (mChatInfo.getAskType().equals("TEXT")) {
                mQTextLayout.setVisibility(View.VISIBLE);
                mQTvText.setText(mChatInfo.getAsk() + "");
            } else if (mChatInfo.getAskType().equals("IMAGE")) {

                // Uses the same naming as onCreate. An ask of "p/x.jpg" is downloaded to
                // PHOTO_PATH + "x.jpg", which becomes localImgUrl, while imgUrl keeps the remote
                // string; both go to the picture viewer.
                String audioName = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
                TeUtil.downFile(mChatInfo.getAsk(), AppConfig.PHOTO_PATH + audioName);
                localImgUrl = AppConfig.PHOTO_PATH + audioName;

                mImageLayout.setVisibility(View.VISIBLE);
                imgUrl = "" + mChatInfo.getAsk();
                // ImageLoader gets the remote address and the gray shape resource, and the local
                // copy is used only by the viewer.
                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
            } else if (mChatInfo.getAskType().equals("VOICE")) {
                mQAudioLayout.setVisibility(View.VISIBLE);
                // The voice length is shown as the stored value plus "s", so 12 becomes "12s".
                mQTvSecond.setText(mChatInfo.getAskVoiceTime() + "s");
            }
        }
        if (mChatInfo.getAskType() == null && mChatInfo.getAnswerType() != null) {
            if (mChatInfo.getAnswerType().equals("TEXT")) {
                mATextLayout.setVisibility(View.VISIBLE);
                mATvText.setText(mChatInfo.getAnswer() + "");
            } else if (mChatInfo.getAnswerType().equals("IMAGE")) {
                mImageLayout.setVisibility(View.VISIBLE);

                String audioName = mChatInfo.getAnswer().substring(mChatInfo.getAnswer().lastIndexOf("/") + 1, mChatInfo.getAnswer().length());
                TeUtil.downFile(mChatInfo.getAnswer(), AppConfig.PHOTO_PATH + audioName);
                localImgUrl = AppConfig.PHOTO_PATH + audioName;
                imgUrl = "" + mChatInfo.getAnswer();
                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAnswer(), R.drawable.common_shape_corn_bg_gray_10);
            } else if (mChatInfo.getAnswerType().equals("VOICE")) {
                mAAudioLayout.setVisibility(View.VISIBLE);
                mATvSecond.setText(mChatInfo.getAnswerVoiceTime() + "s");
            }
        }
        // When both types are set, each pair test below is independent. The pairs handled are
        // TEXT/TEXT, TEXT/VOICE, IMAGE/TEXT, IMAGE/VOICE, VOICE/TEXT and VOICE/VOICE; any other
        // pair changes no visibility here.
        if (mChatInfo.getAskType() != null && mChatInfo.getAnswerType() != null) {
            if (mChatInfo.getAskType().equals("TEXT") && mChatInfo.getAnswerType().equals("TEXT")) {
                mQTextLayout.setVisibility(View.VISIBLE);
                mATextLayout.setVisibility(View.VISIBLE);
                // Unlike the single-sided case, text here goes through Html.fromHtml, so stored
                // markup such as "<b>hi</b>" shows as a bold "hi".
                mQTvText.setText(Html.fromHtml(mChatInfo.getAsk() + ""));
                mATvText.setText(Html.fromHtml(mChatInfo.getAnswer() + ""));
            }
            if (mChatInfo.getAskType().equals("TEXT") && mChatInfo.getAnswerType().equals("VOICE")) {
                mQTextLayout.setVisibility(View.VISIBLE);
                mAAudioLayout.setVisibility(View.VISIBLE);
                mQTvText.setText(Html.fromHtml(mChatInfo.getAsk() + ""));
                mATvSecond.setText(mChatInfo.getAnswerVoiceTime() + "s");
            }
            // An image ask always comes from getAsk, so the picture, its remote address and its
            // local copy are all built from the ask string.
            if (mChatInfo.getAskType().equals("IMAGE") && mChatInfo.getAnswerType().equals("TEXT")) {
                mImageLayout.setVisibility(View.VISIBLE);
                mATextLayout.setVisibility(View.VISIBLE);
                mATvText.setText(Html.fromHtml(mChatInfo.getAnswer() + ""));
                imgUrl = "" + mChatInfo.getAsk();

                String audioName = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
                TeUtil.downFile(mChatInfo.getAsk(), AppConfig.PHOTO_PATH + audioName);
                localImgUrl = AppConfig.PHOTO_PATH + audioName;

                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
            }
            if (mChatInfo.getAskType().equals("IMAGE") && mChatInfo.getAnswerType().equals("VOICE")) {
                mImageLayout.setVisibility(View.VISIBLE);
                mAAudioLayout.setVisibility(View.VISIBLE);
                imgUrl = "" + mChatInfo.getAsk();

                String audioName = mChatInfo.getAsk().substring(mChatInfo.getAsk().lastIndexOf("/") + 1, mChatInfo.getAsk().length());
                TeUtil.downFile(mChatInfo.getAsk(), AppConfig.PHOTO_PATH + audioName);
                localImgUrl = AppConfig.PHOTO_PATH + audioName;

                ImageLoader.with(getApplicationContext(), mInfoIvPic, mChatInfo.getAsk(), R.drawable.common_shape_corn_bg_gray_10);
                // Plain text passed through Html.fromHtml keeps the same characters, so the
                // duration still reads like "12s".
                mATvSecond.setText(Html.fromHtml(mChatInfo.getAnswerVoiceTime() + "s"));
            }
            if (mChatInfo.getAskType().equals("VOICE") && mChatInfo.getAnswerType().equals("TEXT")) {
                mQAudioLayout.setVisibility(View.VISIBLE);
                mATextLayout.setVisibility(View.VISIBLE);
                mQTvSecond.setText(mChatInfo.getAskVoiceTime() + "s");
                mATvText.setText(Html.fromHtml(mChatInfo.getAnswer() + ""));
            }
            if (mChatInfo.getAskType().equals("VOICE") && mChatInfo.getAnswerType().equals("VOICE")) {
                mQAudioLayout.setVisibility(View.VISIBLE);
                mAAudioLayout.setVisibility(View.VISIBLE);
                mQTvSecond.setText(mChatInfo.getAskVoiceTime() + "s");
                mATvSecond.setText(mChatInfo.getAnswerVoiceTime() + "s");
            }
        }

    }

    /**
     * 文本转语音
     */
    public void playText(String msg) {
        // Text is read aloud from a cached mp3 named by the MD5 of the message, so the same text,
        // such as "hello", always maps to the same VOICE_PATH file. A missing or zero-length file
        // counts as not cached.
        final String filePath = AppConfig.VOICE_PATH + Utils.getMD5String(msg) + ".mp3";
        final File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            // When called from a click, this is already the UI thread, so runOnUiThread runs the
            // block at once; the listener set here replaces any earlier one on the shared player.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAnimationDrawableT != null) {
                        mAnimationDrawableT.start();
                    }
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), filePath, false);
                    MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Stopping the animation alone would leave its last frame showing, so
                            // the icon is reset to voice_play_1.
                            if (mAnimationDrawableT != null) {
                                mAnimationDrawableT.stop();
                                mIvAudio.setImageResource(R.drawable.voice_play_1);
                            }
                        }
                    });

                }
            });
        } else {
            // On a cache miss, LingYunUtil produces the audio. Its callbacks are moved to the UI
            // thread because they touch views and the animation, and the path handed to onSuccess
            // is the one played, not the computed filePath.
            LingYunUtil.getInstance().getVoiceData(getApplicationContext(), msg, new LingYunUtil.ChangeTextToVoiceListener() {

                @Override
                public void onSuccess(final String filePath) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mAnimationDrawableT != null) {
                                mAnimationDrawableT.start();
                            }
                            MediaUtils.getInstance().playerLocalFile(getApplicationContext(), filePath, false);
                            MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (mAnimationDrawableT != null) {
                                        mAnimationDrawableT.stop();
                                        mIvAudio.setImageResource(R.drawable.voice_play_1);
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFail(int code) {
                    // On failure nothing is played and no view changes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void hangupImBecauseTelephone() {

    }

    /**
     * Bound through the view binder to both title views, but only the left icon acts, by closing
     * the screen. The right view falls to default, and its sharing is done by the ripple listener
     * in initView.
     */
    @OnClick({R.id.common_title_iv_left, R.id.common_title_rv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            default:
        }
    }

    /**
     * 传感器变化
     *
     * @param event 传感器事件
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only proximity events count. A reading of exactly 0.0 is treated as near and anything
        // else as far, and each case updates mDistanceState and the audio routing.
        float[] its = event.values;
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            System.out.println("its[0]:" + its[0]);
            if (its[0] == 0.0) {// 贴近手机
                mDistanceState = 1;
                changeCurrentPalyMode();
                // The wake lock is acquired only when mOrderType is OrderType.Voice and the lock
                // is not already held.
                if (mOrderType == OrderType.Voice && !mLocalWakeLock.isHeld()) {
                    mLocalWakeLock.acquire();// 申请设备电源锁
                }
            } else {// 远离手机
                mDistanceState = 0;
                changeCurrentPalyMode();
                if (mOrderType == OrderType.Voice && !mLocalWakeLock.isHeld()) {
                    mLocalWakeLock.setReferenceCounted(false);
                    mLocalWakeLock.release(); // 释放设备电源锁
                }
            }

        }
    }

    /**
     * Routing changes only when mOrderType is not OrderType.Voice. Headset state 1 wins, and
     * otherwise proximity decides: mErjiState 0 with mDistanceState 1 chooses the earpiece, and
     * both at 0 choose the speaker.
     */
    private void changeCurrentPalyMode() {
        if (mOrderType != OrderType.Voice) {
            // 如果耳机按钮按下 或 距离感应靠近 则使用听筒播放
            if (mErjiState == 1) {
                setCurrentPalyModeErji(true);
            } else {
                if (mDistanceState == 1) {
                    setCurrentPalyModeErji(true);
                } else {
                    setCurrentPalyModeErji(false);
                }
            }
        }
    }

    public void setCurrentPalyModeErji(boolean isErji) {
        // Earpiece mode means the speakerphone is off, so passing true here calls
        // setSpeakerphoneOn(false).
        mCurrentPalyModeErji = isErji;
        mAudioManager.setSpeakerphoneOn(!mCurrentPalyModeErji);
    }

    public void shareChat(String id) {
        // A result reaches onNext; onError and onComplete are empty, so a failed request shows no
        // message.
        CollectionDataProvider.getInstance().getShareInfo(id, new FlexObserver<ShareImMessageResultBean>() {
            @Override
            public boolean doInBackground(ShareImMessageResultBean body) {
                return false;
            }

            @Override
            public void onNext(@NonNull ShareImMessageResultBean shareImMessageResultBean) {
                // A null result, or one without data, ends here without any message.
                if (shareImMessageResultBean == null) {
                    return;
                }
                ShareBean shareBean = shareImMessageResultBean.getData();
                if (shareBean == null) {
                    return;
                }
                // The share URL goes through TeUtil.formatUrl first. The application context must
                // be a TeApplication for the language cast to succeed.
                ShareSDKUtils.showShare(getApplicationContext(), shareBean.getShareTitle(), TeUtil.formatUrl(getApplicationContext(), shareBean.getShareUrl(), null, false), shareBean.getShareText(), shareBean.getShareImage(),
                        true, null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                                // Each outcome ends in a toast: completed, canceled, or, on error,
                                // a message asking the user to install the app, with the throwable
                                // logged.
                                TLog.e("分享成功");
                                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                TLog.e(throwable.toString());
                                ToastUtil.showMessage(R.string.please_install_app);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                            }
                        }, "collect_detail", 0);
            }

            @Override
            public void onError(@NonNull Throwable e) {


            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops playback and resets the icons. The Q and A icons are reset only
        // if they ever played, since their animation fields stay null until then.
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
            if (mAnimationDrawableT != null) {
                mAnimationDrawableT.stop();
                mIvAudio.setImageResource(R.drawable.voice_play_1);
            }
            if (mAnimationDrawableA != null) {
                mAIvAudio.setImageResource(R.drawable.chat_audio);
            }
            if (mAnimationDrawableQ != null) {
                mQIvAudio.setImageResource(R.drawable.chat_audio);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind creates a fresh binding, and unbind then nulls every bound view field and clears
        // the two click listeners; playback is stopped afterwards.
        ButterKnife.bind(this).unbind();
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }
    }
}
