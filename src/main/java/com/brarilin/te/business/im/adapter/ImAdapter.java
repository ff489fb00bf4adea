/*
 * Backs a RecyclerView chat screen by turning a shared list of IMMessage records into sixteen
 * kinds of rows and routing their taps, double taps, long presses and sub-view clicks.
 * onCreateViewHolder and onBindViewHolder both switch on the same message type, so each row's
 * holder matches the data bound to it. Per-row listener objects capture a position and either
 * handle playback themselves or forward to an ImClickItemListener supplied by the screen. One
 * field, mCurrentPalyPosition, records which row is playing, and every playback path (recorded
 * voice, source voice, text read aloud through LingYunUtil) resets that row before marking a new
 * one. Order type, earphone mode, share flag and first visible position are pushed in by setters
 * and change which actions and popups are offered.
 */
package com.brarilin.te.business.im.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.imholder.GuideViewHodler;
import com.brarilin.te.business.im.imholder.LeftArticalViewHodler;
import com.brarilin.te.business.im.imholder.LeftPackageViewHodler;
import com.brarilin.te.business.im.imholder.LeftPicture2TextViewHodler;
import com.brarilin.te.business.im.imholder.LeftPicture2VoiceViewHodler;
import com.brarilin.te.business.im.imholder.LeftPictureViewHodler;
import com.brarilin.te.business.im.imholder.LeftText2TextViewHodler;
import com.brarilin.te.business.im.imholder.LeftText2VoiceViewHodler;
import com.brarilin.te.business.im.imholder.LeftTextViewHodler;
import com.brarilin.te.business.im.imholder.LeftVoice2TextViewHodler;
import com.brarilin.te.business.im.imholder.LeftVoice2VoiceViewHodler;
import com.brarilin.te.business.im.imholder.LeftVoiceViewHodler;
import com.brarilin.te.business.im.imholder.RightPictureViewHodler;
import com.brarilin.te.business.im.imholder.RightTextViewHodler;
import com.brarilin.te.business.im.imholder.RightVoiceViewHodler;
import com.brarilin.te.business.im.imholder.SystemViewHodler;
import com.brarilin.te.business.im.imwidget.ImGuideItem;
import com.brarilin.te.business.im.imwidget.ImLeftArticalItem;
import com.brarilin.te.business.im.imwidget.ImLeftPackageItem;
import com.brarilin.te.business.im.imwidget.ImLeftPicture2TextItem;
import com.brarilin.te.business.im.imwidget.ImLeftPicture2VoiceItem;
import com.brarilin.te.business.im.imwidget.ImLeftPictureItem;
import com.brarilin.te.business.im.imwidget.ImLeftText2TextItem;
import com.brarilin.te.business.im.imwidget.ImLeftText2VoiceItem;
import com.brarilin.te.business.im.imwidget.ImLeftTextItem;
import com.brarilin.te.business.im.imwidget.ImLeftVoice2TextItem;
import com.brarilin.te.business.im.imwidget.ImLeftVoice2VoiceItem;
import com.brarilin.te.business.im.imwidget.ImLeftVoiceItem;
import com.brarilin.te.business.im.imwidget.ImRightPictureItem;
import com.brarilin.te.business.im.imwidget.ImRightTextItem;
import com.brarilin.te.business.im.imwidget.ImRightVoiceItem;
import com.brarilin.te.business.im.imwidget.ImSystemItem;
import com.brarilin.te.business.im.inter.IMItemClickListener;
import com.brarilin.te.business.im.inter.IMMultItemClickListener;
import com.brarilin.te.business.im.view.ImPopupwindow;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.lingyun.LingYunUtil;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the message list, playback state and display settings shared by all rows and by the inner
 * listener classes, which reach these fields directly.
 */
public class ImAdapter extends RecyclerView.Adapter {

    //消息记录
    private ArrayList<IMMessage> mIMMessages;

    //上下文
    private Context mContext;

    //播放过程中的位置
    private int mCurrentPalyPosition = -1;

    //复制文本
    private ClipboardManager mClipboardManager;

    //来电的翻译图片地址
    private String translatorImage;
    //用户图片地址
    private String userImage;

    /**
     * Receives every action the adapter does not handle itself; most forwarding paths null-check
     * it first, so it can be left unset.
     */
    private ImClickItemListener mImClickItemListener;
    //是否展示分享
    private boolean isShowShare;
    //是否为耳机播放模式
    private boolean mCurrentPalyModeErji;
    //语音管理
    private AudioManager mAudioManager;
    //当前订单类型
    private OrderType mOrderType;
    //第一个可见位置
    private int mFirstVisiablePosition;

    /**
     * The list is kept by reference, so messages the caller adds or edits are what this adapter
     * shows once it is notified. The audio mode is set once here: MODE_IN_COMMUNICATION from
     * Honeycomb on, MODE_IN_CALL before. The user's avatar is read now; setUserImage must be
     * called again if the login changes.
     */
    public ImAdapter(Context context, ArrayList<IMMessage> IMMessages) {
        this.mContext = context;
        mIMMessages = IMMessages;
        mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // Right-side rows use userImage, so it has to be loaded before the first bind.
        setUserImage();
    }

    public String getTranslatorImage() {
        return translatorImage;
    }

    /**
     * Read at each bind as the head image of left-side rows, so a change shows only on rows bound
     * afterwards.
     */
    public void setTranslatorImage(String translatorImage) {
        this.translatorImage = translatorImage;
    }

    public boolean isShowShare() {
        return isShowShare;
    }

    /**
     * Passed to every long-press popup built after this call; popups already shown keep the old
     * value.
     */
    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    public int getCurrentPalyPosition() {
        return mCurrentPalyPosition;
    }

    /**
     * Overrides the shared playback row; the next toggle or stop treats this index as playing, so
     * it must be -1 or a valid index into the list.
     */
    public void setCurrentPalyPosition(int currentPalyPosition) {
        mCurrentPalyPosition = currentPalyPosition;
    }

    public ImClickItemListener getImClickItemListener() {
        return mImClickItemListener;
    }

    public void setImClickItemListener(ImClickItemListener imClickItemListener) {
        mImClickItemListener = imClickItemListener;
    }

    /**
     * Fills userImage only when TeUtil reports a login; otherwise the previous value, null at
     * start, stays in place.
     */
    public void setUserImage() {
        if (TeUtil.isLogin(mContext)) {
            userImage = TeUtil.getTeApplication(mContext).getUserBean().getImage();
        }
    }

    /**
     * Appends to the shared list and returns the new index, or -1 when no list was given. No
     * notify call is made here, so the caller has to use the returned index to refresh the view.
     */
    public int addMessage(IMMessage iMMessage) {
        if (mIMMessages == null) {
            return -1;
        }
        mIMMessages.add(iMMessage);
        return mIMMessages.size() - 1;
    }

    /**
     * Each viewType is a message type from getItemViewType: 0 system, 1 to 9 left-side variants,
     * 10 to 12 right-side text, picture and voice, 13 guide, 14 article and 15 package.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder imViewHodler = null;
        switch (viewType) {
            case 0:
                imViewHodler = new SystemViewHodler(new ImSystemItem(mContext));
                break;
            case 1:
                imViewHodler = new LeftTextViewHodler(new ImLeftTextItem(mContext));
                break;
            case 2:
                imViewHodler = new LeftPictureViewHodler(new ImLeftPictureItem(mContext));
                break;
            case 3:
                imViewHodler = new LeftVoiceViewHodler(new ImLeftVoiceItem(mContext));
                break;
            case 4:
                imViewHodler = new LeftText2TextViewHodler(new ImLeftText2TextItem(mContext));
                break;
            case 5:
                imViewHodler = new LeftText2VoiceViewHodler(new ImLeftText2VoiceItem(mContext));
                break;
            case 6:
                imViewHodler = new LeftPicture2TextViewHodler(new ImLeftPicture2TextItem(mContext));
                break;
            case 7:
                imViewHodler = new LeftPicture2VoiceViewHodler(new ImLeftPicture2VoiceItem(mContext));
                break;
            case 8:
                imViewHodler = new LeftVoice2TextViewHodler(new ImLeftVoice2TextItem(mContext));
                break;
            case 9:
                imViewHodler = new LeftVoice2VoiceViewHodler(new ImLeftVoice2VoiceItem(mContext));
                break;
            case 10:
                imViewHodler = new RightTextViewHodler(new ImRightTextItem(mContext));
                break;
            case 11:
                imViewHodler = new RightPictureViewHodler(new ImRightPictureItem(mContext));
                break;
            case 12:
                imViewHodler = new RightVoiceViewHodler(new ImRightVoiceItem(mContext));
                break;
            case 13:
                imViewHodler = new GuideViewHodler(new ImGuideItem(mContext));
                break;
            case 14:
                imViewHodler = new LeftArticalViewHodler(new ImLeftArticalItem(mContext));
                break;
            case 15:
                imViewHodler = new LeftPackageViewHodler(new ImLeftPackageItem(mContext));
                break;
        }
        // A type outside 0 to 15 falls through the switch and returns null.
        return imViewHodler;
    }

    /**
     * Binding switches on the same getMessageType value that chose the holder, so each cast below
     * matches the holder built in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null || mIMMessages == null) {
            return;
        }
        // A new listener is built on every bind with this position, so actions always refer to the
        // message bound here.
        final IMMessage iMMessage = mIMMessages.get(position);
        switch (iMMessage.getMessageType()) {
            case 0:
                SystemViewHodler systemViewHodler = (SystemViewHodler) holder;
                systemViewHodler.mImSystemItem.setTextContent(iMMessage.getTextContent());
                break;
            case 1:
                LeftTextViewHodler leftTextViewHodler = (LeftTextViewHodler) holder;
                // For types 1 to 3 an empty chat id gives an empty head image; with an id the
                // translator's image is used. Types 4 to 9, 14 and 15 always use the translator's
                // image.
                if (TextUtils.isEmpty(iMMessage.getChatId())) {
                    leftTextViewHodler.mImLeftTextItem.setHeadImage("");
                } else {
                    leftTextViewHodler.mImLeftTextItem.setHeadImage(translatorImage);
                }
                leftTextViewHodler.mImLeftTextItem.setTextContent(iMMessage.getTextContent());
                leftTextViewHodler.mImLeftTextItem.setReadStatus(iMMessage.getPlayVoiceState());
                leftTextViewHodler.mImLeftTextItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 2:
                LeftPictureViewHodler leftPictureViewHodler = (LeftPictureViewHodler) holder;
                if (TextUtils.isEmpty(iMMessage.getChatId())) {
                    leftPictureViewHodler.mImLeftPictureItem.setHeadImage("");
                } else {
                    leftPictureViewHodler.mImLeftPictureItem.setHeadImage(translatorImage);
                }
                // A local image is used only if the file exists and is non-empty; otherwise the
                // whole message is passed to setContentNetImage.
                File imageLocalFile = new File(iMMessage.getImageLocalUrl());
                if (imageLocalFile.exists() && imageLocalFile.length() > 0) {
                    leftPictureViewHodler.mImLeftPictureItem.setContentLocalImage(iMMessage.getImageLocalUrl());
                } else {
                    leftPictureViewHodler.mImLeftPictureItem.setContentNetImage(iMMessage);
                }
                leftPictureViewHodler.mImLeftPictureItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 3:
                LeftVoiceViewHodler leftVoiceViewHodler = (LeftVoiceViewHodler) holder;
                if (TextUtils.isEmpty(iMMessage.getChatId())) {
                    leftVoiceViewHodler.mImLeftVoiceItem.setHeadImage("");
                } else {
                    leftVoiceViewHodler.mImLeftVoiceItem.setHeadImage(translatorImage);
                }
                // The play state decides whether the voice row is drawn as playing; the listeners
                // below set it to 1 while it plays and back to 0 when it stops.
                leftVoiceViewHodler.mImLeftVoiceItem.setVoiceTime(iMMessage.getVoiceMessageTime());
                leftVoiceViewHodler.mImLeftVoiceItem.setPalyStatus(iMMessage.getPlayVoiceState());
                leftVoiceViewHodler.mImLeftVoiceItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 4:
                LeftText2TextViewHodler leftText2TextViewHodler = (LeftText2TextViewHodler) holder;
                leftText2TextViewHodler.mImLeftText2TextItem.setHeadImage(translatorImage);
                // Text-to-text rows show the source content and the translated text together.
                leftText2TextViewHodler.mImLeftText2TextItem.setTextContent(iMMessage.getSrcMeesageContent(), iMMessage.getTextContent());
                leftText2TextViewHodler.mImLeftText2TextItem.setReadStatus(iMMessage.getPlayVoiceState());
                leftText2TextViewHodler.mImLeftText2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 5:
                LeftText2VoiceViewHodler leftText2VoiceViewHodler = (LeftText2VoiceViewHodler) holder;
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setHeadImage(translatorImage);
                // Voice results show the voice length in place of translated text, next to the
                // source content.
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setSrcContentAndTranslateContent(iMMessage.getSrcMeesageContent(), iMMessage.getVoiceMessageTime());
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setPlayStatus(iMMessage.getPlayVoiceState());
                leftText2VoiceViewHodler.mImLeftText2VoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 6:
                LeftPicture2TextViewHodler leftPicture2TextViewHodler = (LeftPicture2TextViewHodler) holder;
                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setHeadImage(translatorImage);
                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setContent(iMMessage.getSrcMeesageContent(), iMMessage.getTextContent());
                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setReadStatus(iMMessage.getPlayVoiceState());
                leftPicture2TextViewHodler.mImLeftPicture2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 7:
                LeftPicture2VoiceViewHodler leftPicture2VoiceViewHodler = (LeftPicture2VoiceViewHodler) holder;
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setHeadImage(translatorImage);
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setContent(iMMessage.getSrcMeesageContent(), iMMessage.getVoiceMessageTime());
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setPalyStatus(iMMessage.getPlayVoiceState());
                leftPicture2VoiceViewHodler.mImLeftPicture2VoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 8:
                LeftVoice2TextViewHodler leftVoice2TextViewHodler = (LeftVoice2TextViewHodler) holder;
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setHeadImage(translatorImage);
                // Voice-source rows use the source voice length, so types 8 and 9 show the source
                // length; type 9 also shows the translated voice length.
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setContent(iMMessage.getSrcVoiceMessageTime(), iMMessage.getTextContent());
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setStatus(iMMessage.getPlayVoiceState());
                leftVoice2TextViewHodler.mImLeftVoice2TextItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 9:
                LeftVoice2VoiceViewHodler leftVoice2VoiceViewHodler = (LeftVoice2VoiceViewHodler) holder;
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setHeadImage(translatorImage);
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setContent(iMMessage.getSrcVoiceMessageTime(), iMMessage.getVoiceMessageTime());
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setPlayStatus(iMMessage.getPlayVoiceState());
                leftVoice2VoiceViewHodler.mImLeftVoice2VoiceItem.setIMMultItemClickListener(new MyIMMultItemClickListener(position));
                break;
            case 10:
                RightTextViewHodler rightTextViewHodler = (RightTextViewHodler) holder;
                rightTextViewHodler.mImRightTextItem.setHeadImage(userImage);
                rightTextViewHodler.mImRightTextItem.setTextContent(iMMessage.getTextContent());
                // Right text rows combine send state and play state into one status call, unlike
                // the picture and voice rows that follow.
                rightTextViewHodler.mImRightTextItem.setMessageStatus(iMMessage.getSendState(), iMMessage.getPlayVoiceState());
                rightTextViewHodler.mImRightTextItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 11:
                RightPictureViewHodler rightPictureViewHodler = (RightPictureViewHodler) holder;
                rightPictureViewHodler.mImRightPictureItem.setHeadImage(userImage);
                rightPictureViewHodler.mImRightPictureItem.setContentLocalImage(iMMessage.getImageLocalUrl());
                rightPictureViewHodler.mImRightPictureItem.setMessageStatus(iMMessage.getSendState());
                // The progress indicator appears only strictly between 0 and 100: 45 shows 45
                // percent, while 0 and 100 hide it.
                if (iMMessage.getImageSendPercent() > 0 && iMMessage.getImageSendPercent() < 100) {
                    rightPictureViewHodler.mImRightPictureItem.setImageLoadingPrecent(true, iMMessage.getImageSendPercent());
                } else {
                    rightPictureViewHodler.mImRightPictureItem.setImageLoadingPrecent(false, iMMessage.getImageSendPercent());
                }
                rightPictureViewHodler.mImRightPictureItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 12:
                RightVoiceViewHodler rightVoiceViewHodler = (RightVoiceViewHodler) holder;
                rightVoiceViewHodler.mImRightVoiceItem.setVoiceTime(iMMessage.getVoiceMessageTime());
                rightVoiceViewHodler.mImRightVoiceItem.setHeadImage(userImage);
                rightVoiceViewHodler.mImRightVoiceItem.setMessageStatus(iMMessage.getSendState());
                rightVoiceViewHodler.mImRightVoiceItem.setIMItemClickListener(new MyIMItemClickListener(position));
                rightVoiceViewHodler.mImRightVoiceItem.setPalyStatus(iMMessage.getPlayVoiceState());
                break;
            case 13:
                GuideViewHodler guideViewHodler = (GuideViewHodler) holder;
                guideViewHodler.mImGuideItem.setTextContent(iMMessage.getTextContent());
                // The guide row has no IM listener; a plain click asks the outer listener to
                // collect the translator for this position.
                guideViewHodler.mImGuideItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mImClickItemListener != null) {
                            mImClickItemListener.onCollectTranslator(position);
                        }
                        // Reports the click to Sensors Data once the app's own handling has run.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 14:
                LeftArticalViewHodler leftArticalViewHodler = (LeftArticalViewHodler) holder;
                leftArticalViewHodler.mImLeftArticalItem.setHeadImage(translatorImage);
                leftArticalViewHodler.mImLeftArticalItem.setArticalContent(iMMessage.getTextContent());
                leftArticalViewHodler.mImLeftArticalItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
            case 15:
                LeftPackageViewHodler leftPackageViewHodler = (LeftPackageViewHodler) holder;
                leftPackageViewHodler.mImLeftPackageItem.setHeadImage(translatorImage);
                leftPackageViewHodler.mImLeftPackageItem.setPackageContent(iMMessage.getTextContent());
                leftPackageViewHodler.mImLeftPackageItem.setIMItemClickListener(new MyIMItemClickListener(position));
                break;
        }
    }

    /**
     * Returns the message type, so the type switch in onCreateViewHolder covers every value a
     * message can hold.
     */
    @Override
    public int getItemViewType(int position) {
        return mIMMessages == null ? 0 : mIMMessages.get(position).getMessageType();
    }

    /**
     * Zero rows without a list, which also keeps getItemViewType and onBindViewHolder from being
     * called with a null list.
     */
    @Override
    public int getItemCount() {
        return mIMMessages == null ? 0 : mIMMessages.size();
    }

    /**
     * Item的点击事件
     */
    public class MyIMItemClickListener implements IMItemClickListener {
        private int position;
        private IMMessage mImMessage;

        /**
         * The message is read once here, so the message-type switches below use the type the row
         * had at bind time.
         */
        public MyIMItemClickListener(int position) {
            this.position = position;
            mImMessage = mIMMessages.get(position);
        }

        /**
         * Resend is left to the outer listener; this adapter sends nothing itself.
         */
        @Override
        public void onSendError(View view) {
            if (mImClickItemListener != null) {
                mImClickItemListener.onSendErrorResend(position);
            }
        }

        @Override
        public void onSingleClick(View view) {
            switch (mImMessage.getMessageType()) {
                case 1:
                    // A tap on a plain text row only stops whatever voice is playing.
                    stopCurrentPaly();
                    break;
                case 2:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickPicture(position);
                    }
                    break;
                case 3:
                    // Voice rows play only outside the Voice order type; in it a toast says
                    // playback is not supported.
                    if (mOrderType != OrderType.Voice) {
                        // The running playback is stopped first so two clips never overlap.
                        if (MediaUtils.getInstance().isPlaying()) {
                            MediaUtils.getInstance().stopPalyer();
                        }
                        // Tapping the row already playing acts as a toggle: it is reset and no new
                        // playback starts.
                        if (mCurrentPalyPosition == position) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                            mCurrentPalyPosition = -1;
                            return;
                        }
                        // Another row was playing: its indicator is reset before this row takes
                        // over.
                        if (mCurrentPalyPosition >= 0) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                        }

                        // The local file is tried first and the server URL only if that fails;
                        // both use the earphone flag.
                        boolean isSuccess = MediaUtils.getInstance().playerLocalFile(mContext, mImMessage.getVoiceLocalUrl(), mCurrentPalyModeErji);
                        if (!isSuccess) {
                            isSuccess = MediaUtils.getInstance().playerNetUrl(mContext, mImMessage.getVoiceSercviceUrl(), mCurrentPalyModeErji);
                        }
                        // State 1 and the recorded position are set only after playback starts.
                        // For example, with row 5 playing and row 8 tapped, row 5 goes to 0, row 8
                        // to 1, and the position becomes 8.
                        if (isSuccess) {
                            mImMessage.setPlayVoiceState(1);
                            notifyItemChanged(position);
                            mCurrentPalyPosition = position;
                            // Registered after playback starts; when the clip ends the row is
                            // reset to 0 and no row is marked as playing.
                            MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mImMessage.setPlayVoiceState(0);
                                    notifyItemChanged(position);
                                    mCurrentPalyPosition = -1;
                                }
                            });
                        }
                    } else {
                        ToastUtil.showMessage(R.string.im_current_model_unsupport_play);
                    }
                    break;
                case 10:
                    stopCurrentPaly();
                    break;
                case 11:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickPicture(position);
                    }
                    break;
                case 12:
                    if (mOrderType != OrderType.Voice) {
                        // Unlike type 3, the player is stopped here without checking isPlaying
                        // first.
                        MediaUtils.getInstance().stopPalyer();
                        if (mCurrentPalyPosition == position) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                            mCurrentPalyPosition = -1;
                            return;
                        }
                        if (mCurrentPalyPosition >= 0) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                        }
                        boolean isSuccess = MediaUtils.getInstance().playerLocalFile(mContext, mImMessage.getVoiceLocalUrl(), mCurrentPalyModeErji);
                        if (!isSuccess) {
                            isSuccess = MediaUtils.getInstance().playerNetUrl(mContext, mImMessage.getVoiceSercviceUrl(), mCurrentPalyModeErji);
                        }
                        if (isSuccess) {
                            mImMessage.setPlayVoiceState(1);
                            notifyItemChanged(position);
                            mCurrentPalyPosition = position;
                            MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mImMessage.setPlayVoiceState(0);
                                    notifyItemChanged(position);
                                    mCurrentPalyPosition = -1;
                                }
                            });
                        }
                    } else {
                        ToastUtil.showMessage(R.string.im_current_model_unsupport_play);
                    }
                    break;
                // Article and package rows forward a tap as a message click.
                case 14:
                case 15:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickMessage(position);
                    }
                    break;
            }
        }

        /**
         * Only plain text rows, incoming (1) or outgoing (10), react to a double tap.
         */
        @Override
        public void onDoubleClick(View view) {
            switch (mImMessage.getMessageType()) {
                case 1:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onDoubleClick(position);
                    }
                    break;
                case 10:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onDoubleClick(position);
                    }
                    break;
            }
        }

        /**
         * Builds a popup whose three flags depend on message type and order type; a null result
         * shows nothing.
         */
        @Override
        public void onLongPress(View view) {
            PopupWindow popupWindow = null;
            switch (mImMessage.getMessageType()) {
                case 1:
                    // For incoming text, Machine passes (false, true, true), other non-Voice types
                    // pass (true, true, true), and Voice passes (true, true, false).
                    if (mOrderType == OrderType.Machine) {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, false, true, true, isShowShare, new MYIMLongPressListener(position));
                    } else if (mOrderType != OrderType.Voice) {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, true, isShowShare, new MYIMLongPressListener(position));
                    } else {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 2:
                    // Incoming pictures and voices get a popup only outside the Machine order
                    // type.
                    if (mOrderType != OrderType.Machine) {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 3:
                    if (mOrderType != OrderType.Machine) {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 10:
                    // Outgoing text gets no popup in the FirstContent and Machine order types;
                    // Voice passes (true, true, false) and the remaining types pass (true, true,
                    // true).
                    if (mOrderType != OrderType.Voice) {
                        if (mOrderType == OrderType.FirstContent
                                || mOrderType == OrderType.Machine) {
                            popupWindow = null;
                        } else {
                            popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, true, isShowShare, new MYIMLongPressListener(position));
                        }

                    } else {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 11:
                    if (mOrderType == OrderType.FirstContent
                            || mOrderType == OrderType.Machine) {
                        popupWindow = null;
                    } else {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 12:
                    if (mOrderType == OrderType.FirstContent
                            || mOrderType == OrderType.Machine) {
                        popupWindow = null;
                    } else {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
            }
            // Types with no case, such as 0 or 13, leave popupWindow null and show nothing.
            if (popupWindow != null) {
                TLog.d("top    " + view.getTop());
                // The first visible row is shifted up by 55 dp only, since lifting it by its full
                // height could push the popup above the list.
                if (mFirstVisiablePosition == position) {
                    // The x offset is one eighth of the row width; an 800 px wide row puts the
                    // popup 100 px from its left edge.
                    popupWindow.showAsDropDown(view, view.getWidth() / 8, -SystemUtil.dip2qx(mContext, 55));
                } else {
                    // Other rows are lifted by their own height plus 48 dp, which places the popup
                    // above the row: a 200 px row with 48 dp converted to 96 px gets a y offset of
                    // -296.
                    popupWindow.showAsDropDown(view, view.getWidth() / 8,  -view.getHeight() - SystemUtil.dip2qx(mContext, 48));
                }
            }
        }

        /**
         * Only article rows report which inner view was clicked; other types ignore this callback.
         */
        @Override
        public void onmMultViewClick(View v, int clickViewId) {
            switch (mImMessage.getMessageType()) {
                case 14:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onMultViewClick(position, clickViewId);
                    }
                    break;
            }
        }
    }

    /**
     * 长按弹窗监听
     */
    public class MYIMLongPressListener implements ImPopupwindow.IMLongPressListener {
        private int position;

        /**
         * Holds only the index; each action reads the message from the list when it runs.
         */
        public MYIMLongPressListener(int position) {
            this.position = position;
        }

        @Override
        public void onCopy() {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_calling_press_copy", "");
            // Copies getReadText, the same text used for reading aloud, under the label "text".
            ClipData clipData = ClipData.newPlainText("text", mIMMessages.get(position).getReadText());
            mClipboardManager.setPrimaryClip(clipData);
            ToastUtil.showMessage(R.string.common_copy_tips);
        }

        /**
         * Logs the analytics event, then hands collecting to the outer listener.
         */
        @Override
        public void onCollect() {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_calling_press_collection", "包括长按翻译消息");
            mImClickItemListener.onCollectMessage(position);
        }

        /**
         * Reading aloud logs its event and then goes through lingyunRead, which shares playback
         * state with voice rows.
         */
        @Override
        public void onRead() {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_calling_press_speaking", "");
            //调用灵云朗读接口
            lingyunRead(position);
        }

        /**
         * Sharing is forwarded only when a listener is set; the isShowShare flag given to the
         * popup decides whether this action is offered.
         */
        @Override
        public void onShare() {
            if (mImClickItemListener != null) {
                mImClickItemListener.onShareMessage(position);
            }
        }
    }

    /**
     * 停止当前的播放
     */
    public void stopCurrentPaly() {
        // The player is stopped only if it reports playing; the row reset below runs either way.
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
        }
        // A row recorded as playing is reset to 0 and refreshed, so its indicator stops even if
        // playback had already ended.
        if (mCurrentPalyPosition >= 0) {
            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
            mCurrentPalyPosition = -1;
        }
    }

    /**
     * 点击消息列表的按钮监听
     */
    public interface ImClickItemListener {
        /**
         * Every callback takes the adapter position captured when the row was bound.
         */
        void onDoubleClick(int position);

        void onClickPicture(int position);

        void onShareMessage(int position);

        void onCollectMessage(int position);

        void onCollectTranslator(int position);

        void onSendErrorResend(int position);

        void onMultViewClick(int position, int clickViewId);

        void onClickMessage(int position);
    }

    /**
     * The flag is passed to every later playback call, and the speakerphone is switched to its
     * opposite: true turns it off, false turns it on.
     */
    public void setCurrentPalyModeErji(boolean currentPalyModeErji) {
        mCurrentPalyModeErji = currentPalyModeErji;
        mAudioManager.setSpeakerphoneOn(!mCurrentPalyModeErji);
    }

    public boolean isCurrentPalyModeErji() {
        return mCurrentPalyModeErji;
    }

    /**
     * Read by the click and long-press handlers; a null order type is treated like any non-Voice,
     * non-Machine type.
     */
    public void setOrderType(OrderType orderType) {
        mOrderType = orderType;
    }

    /**
     * Compared with a row's position to choose the popup offset, so it should be refreshed as the
     * list scrolls.
     */
    public void setFirstVisiablePosition(int firstVisiablePosition) {
        mFirstVisiablePosition = firstVisiablePosition;
    }

    /**
     * 播放
     */
    public void lingyunRead(final int position) {
        // Voice for the text is cached under VOICE_PATH, named by the MD5 of the read text plus
        // ".mp3", so messages with the same text share one file.
        final IMMessage iMMessage = mIMMessages.get(position);
        final String voiceLocalUrl = AppConfig.VOICE_PATH
                + Utils.getMD5String(iMMessage.getReadText()) + ".mp3";
        File localVoiceFile = new File(voiceLocalUrl);
        // A cached file is played only if it exists and is non-empty; otherwise LingYunUtil is
        // asked to make the voice.
        if (localVoiceFile.exists() && localVoiceFile.length() > 0) {
            playMedia(voiceLocalUrl, position, iMMessage);
        } else {
            // The callbacks run whenever the request completes, and position and message are final
            // so they can be used there.
            LingYunUtil.getInstance().getVoiceData(mContext, iMMessage.getReadText(), new LingYunUtil.ChangeTextToVoiceListener() {
                @Override
                public void onSuccess(String path) {
                    playMedia(path, position, iMMessage);
                }

                @Override
                public void onFail(int errorCode) {
                    // Failure posts the "stopPalyAnimor" string event so subscribers can stop
                    // their play animation, the same event sent when reading ends normally.
                    EventBus.getDefault().post("stopPalyAnimor");
                    // Codes -2, -1 and 0 each show their own string resource; any other code shows
                    // no toast.
                    switch (errorCode) {
                        case -2:
                            ToastUtil.showMessage(R.string.common_language_unable_read);
                            break;
                        case -1:
                            ToastUtil.showMessage(R.string.common_read_text_length_max);
                            break;
                        case 0:
                            ToastUtil.showMessage(R.string.common_net_busy);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 调号系统提供的播放器播放声音
     */
    private void playMedia(String path, final int position, final IMMessage iMMessage) {

        // The previous row is reset first, matching the voice-row flow, so only one row is marked
        // as playing.
        if (mCurrentPalyPosition >= 0) {
            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
            notifyItemChanged(mCurrentPalyPosition);
        }
        // The return value is not checked here; the row is marked playing after this call whatever
        // it reports.
        MediaUtils.getInstance().playerLocalFile(mContext, path, mCurrentPalyModeErji);
        // Records the playing row before the refresh so the shared playback state points at this
        // message.
        mCurrentPalyPosition = position;
        iMMessage.setPlayVoiceState(1);
        notifyItemChanged(position);
        // On completion the row is reset and the stop event is posted, mirroring the failure path
        // in lingyunRead.
        MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentPalyPosition = -1;
                iMMessage.setPlayVoiceState(0);
                notifyItemChanged(position);
                EventBus.getDefault().post("stopPalyAnimor");
            }
        });
    }

    /**
     * IMMessage 的点击事件
     */
    public class MyIMMultItemClickListener implements IMMultItemClickListener {
        private int position;
        private IMMessage mImMessage;

        /**
         * Handles rows that show a source and a result half; like MyIMItemClickListener, it reads
         * the message once at bind time.
         */
        public MyIMMultItemClickListener(int position) {
            this.position = position;
            mImMessage = mIMMessages.get(position);
        }

        @Override
        public void onSingleClickRequest(View view) {

            // A tap on the source half of picture rows (6, 7) opens the picture through the outer
            // listener.
            switch (mImMessage.getMessageType()) {
                case 6:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickPicture(position);
                    }
                    break;
                case 7:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onClickPicture(position);
                    }
                    break;
                case 8:
                case 9:
                    // Voice-source rows (8, 9) play the source audio with the same toggle, reset
                    // and fallback steps as the plain voice rows.
                    if (mOrderType != OrderType.Voice) {
                        if (MediaUtils.getInstance().isPlaying()) {
                            MediaUtils.getInstance().stopPalyer();
                        }
                        if (mCurrentPalyPosition == position) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                            mCurrentPalyPosition = -1;
                            return;
                        }
                        if (mCurrentPalyPosition >= 0) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                        }

                        // The source is tried as a local path first, then getSrcMeesageContent is
                        // tried as a network URL.
                        boolean isSuccess = MediaUtils.getInstance()
                                .playerLocalFile(mContext, mImMessage.getSrcMeesageLocalContent(), mCurrentPalyModeErji);
                        if (!isSuccess) {
                            isSuccess = MediaUtils.getInstance()
                                    .playerNetUrl(mContext, mImMessage.getSrcMeesageContent(), mCurrentPalyModeErji);
                        }
                        if (isSuccess) {
                            // State 2 marks the source half as playing, so a type 9 row can tell
                            // it apart from state 1 for its result half.
                            mImMessage.setPlayVoiceState(2);
                            notifyItemChanged(position);
                            mCurrentPalyPosition = position;
                            MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mImMessage.setPlayVoiceState(0);
                                    notifyItemChanged(position);
                                    mCurrentPalyPosition = -1;
                                }
                            });
                        }
                    } else {
                        ToastUtil.showMessage(R.string.im_current_model_unsupport_play);
                    }
                    break;
            }
        }

        @Override
        public void onSingleClickResponse(View view) {
            // A tap on the result half of voice-result rows (5, 7, 9) plays the translated voice
            // and marks it with state 1.
            switch (mImMessage.getMessageType()) {
                case 5:
                case 7:
                case 9:
                    if (mOrderType != OrderType.Voice) {
                        if (MediaUtils.getInstance().isPlaying()) {
                            MediaUtils.getInstance().stopPalyer();
                        }
                        if (mCurrentPalyPosition == position) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                            mCurrentPalyPosition = -1;
                            return;
                        }
                        if (mCurrentPalyPosition >= 0) {
                            mIMMessages.get(mCurrentPalyPosition).setPlayVoiceState(0);
                            notifyItemChanged(mCurrentPalyPosition);
                        }

                        // Uses the translated voice fields, not the source ones, so in a type 9
                        // row each half plays its own audio.
                        boolean isSuccess = MediaUtils.getInstance().playerLocalFile(mContext, mImMessage.getVoiceLocalUrl(), mCurrentPalyModeErji);
                        if (!isSuccess) {
                            isSuccess = MediaUtils.getInstance().playerNetUrl(mContext, mImMessage.getVoiceSercviceUrl(), mCurrentPalyModeErji);
                        }
                        if (isSuccess) {
                            mImMessage.setPlayVoiceState(1);
                            notifyItemChanged(position);
                            mCurrentPalyPosition = position;
                            MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mImMessage.setPlayVoiceState(0);
                                    notifyItemChanged(position);
                                    mCurrentPalyPosition = -1;
                                }
                            });
                        }
                    } else {
                        ToastUtil.showMessage(R.string.im_current_model_unsupport_play);
                    }
                    break;
            }
        }

        @Override
        public void onSingleClick(View view) {
            // Text-result rows (4, 6, 8) only stop playback on a plain tap.
            switch (mImMessage.getMessageType()) {
                case 4:
                case 6:
                case 8:
                    stopCurrentPaly();
                    break;
            }
        }

        @Override
        public void onDoubleClick(View view) {
            // Double taps are forwarded only for text-result rows (4, 6, 8); voice-result rows
            // ignore them.
            switch (mImMessage.getMessageType()) {
                case 4:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onDoubleClick(position);
                    }
                    break;
                case 6:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onDoubleClick(position);
                    }
                    break;
                case 8:
                    if (mImClickItemListener != null) {
                        mImClickItemListener.onDoubleClick(position);
                    }
                    break;
            }
        }

        @Override
        public void onLongPress(View view) {
            PopupWindow popupWindow = null;
            // Text-result rows pass (true, true, true) outside the Voice order type and (true,
            // true, false) in it.
            switch (mImMessage.getMessageType()) {
                case 4:
                    if (mOrderType != OrderType.Voice) {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, true, isShowShare, new MYIMLongPressListener(position));
                    } else {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 6:
                    if (mOrderType != OrderType.Voice) {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, true, isShowShare, new MYIMLongPressListener(position));
                    } else {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                case 8:
                    if (mOrderType != OrderType.Voice) {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, true, isShowShare, new MYIMLongPressListener(position));
                    } else {
                        popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, true, false, isShowShare, new MYIMLongPressListener(position));
                    }
                    break;
                // Voice-result rows (5, 7, 9) always pass (true, false, false), whatever the order
                // type.
                case 5:
                    popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    break;
                case 7:
                    popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    break;
                case 9:
                    popupWindow = ImPopupwindow.imLongPressPopupwindow(mContext, true, false, false, isShowShare, new MYIMLongPressListener(position));
                    break;
            }
            // Popup placement follows the same first-visible rule and offsets as single rows.
            if (popupWindow != null) {
                TLog.d("top    " + view.getTop());
                if (mFirstVisiablePosition == position) {
                    popupWindow.showAsDropDown(view, view.getWidth() / 8, -SystemUtil.dip2qx(mContext, 55));
                } else {
                    popupWindow.showAsDropDown(view, view.getWidth() / 8, -view.getHeight() - SystemUtil.dip2qx(mContext, 48));
                }
            }
        }

        @Override
        public void onMult(View view) {
            // Logs the share event even when no outer listener is set; the share itself is
            // forwarded only when one is.
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_calling_im_share", "通话中_im_分享");
            if (mImClickItemListener != null) {
                mImClickItemListener.onShareMessage(position);
            }
        }
    }
}
