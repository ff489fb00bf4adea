/*
 * Runs the in-call screen of an interpreting session: a collapsed call bar with hang-up, mute and
 * speaker controls that animates open into a chat panel for text and picture messages. Incoming
 * messages enter through acceptMessage and outgoing ones are built in sendTextMessage or
 * onActivityResult; all are appended through the adapter, and outgoing ones are handed to
 * IolManager, whose callbacks write back a send state. Session data such as linked type,
 * translator id, flow id and call start time is read from the hosting DialogueActivity, so the
 * fragment must be attached to that activity. The open and close animations share offsets measured
 * once in initAnimtorData after layout, while the animatoring and isDialogueOpen flags gate clicks
 * and touches. A layout-change listener infers soft keyboard visibility from height changes and
 * uses it to decide when the picture chooser may appear.
 */
package com.brarilin.te.police.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarilin.framework.AppConfig;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.te.police.R;
import com.brarilin.te.police.Utils.BitmapUtil;
import com.brarilin.te.police.Utils.DialogUtils;
import com.brarilin.te.police.Utils.NotificationUtil;
import com.brarilin.te.police.Utils.SystemUtil;
import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.te.police.Utils.TeUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.police.Utils.Utils;
import com.brarilin.te.police.activity.DialogueActivity;
import com.brarilin.te.police.adapter.DialogueAdapter;
import com.brarilin.te.police.bean.TranslatorInfo;
import com.brarilin.te.police.bean.WYMessageAccessory;
import com.brarilin.te.common.basecall.bean.HangUpType;
import com.brarilin.te.police.constant.LinkedType;
import com.brarilin.te.police.constant.MessageSource;
import com.brarilin.te.police.constant.MessageType;
import com.brarilin.te.police.dialog.TableDialog;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.te.iol8.telibrary.IolManager;
import com.te.iol8.telibrary.http.bean.IolIMMessage;
import com.te.iol8.telibrary.interf.IolSendMessageListener;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.widget.RoundImageView;

/**
 * Implements OnLayoutChangeListener so that changes in the root view's height can be read as the
 * soft keyboard opening or closing.
 */
public class DialogueFragment extends Fragment implements View.OnLayoutChangeListener {


    /**
     * Every bound view below is filled by ButterKnife.bind in onCreateView and is unusable before
     * it; the public ones are also reachable from outside the fragment.
     */
    @BindView(R.id.dialogue_tv_user_name)
    public TextView dialogueTvUserName;
    @BindView(R.id.dialogue_iv_down)
    ImageView dialogueIvDown;
    @BindView(R.id.dialogue_tv_free_test)
    TextView dialogueTvFreeTest;
    @BindView(R.id.dialogue_iv_signal)
    public ImageView dialogueIvSignal;
    @BindView(R.id.dialogue_ch_usetime)
    public Chronometer dialogueChUsetime;
    @BindView(R.id.dialogue_iv_stop_call)
    Button dialogueIvStopCall;
    @BindView(R.id.dialogue_iv_silence)
    CheckBox dialogueIvSilence;
    @BindView(R.id.dialogue_iv_hr)
    CheckBox dialogueIvHr;
    /**
     * Container of the collapsed call bar; the animations address its children by index 0, 1, 2, 3
     * and 5, so reordering children in the layout changes which views move.
     */
    @BindView(R.id.dialogue_rl)
    RelativeLayout dialogueRl;
    @BindView(R.id.dialogue_ll)
    LinearLayout dialogueLl;
    @BindView(R.id.dialogue_et_edittext)
    EditText dialogueEtEdittext;
    @BindView(R.id.dialogue_bt_send)
    Button dialogueBtSend;
    @BindView(R.id.dialogue_ll_edit)
    LinearLayout dialogueLlEdit;
    @BindView(R.id.dialogue_iv_open)
    ImageView dialogueIvOpen;
    @BindView(R.id.dialogue_iv_open_signal)
    public ImageView dialogueIvOpenSignal;
    @BindView(R.id.dialogue_tv_open_nickname)
    TextView dialogueTvOpenNickname;
    @BindView(R.id.dialogue_ch_open_usetime)
    public Chronometer dialogueChOpenUsetime;
    @BindView(R.id.dialogue_iv_open_stopcall)
    ImageView dialogueIvOpenStopcall;
    @BindView(R.id.dialogue_iv_open_down)
    ImageView dialogueIvOpenDown;
    @BindView(R.id.dialogue_ll_open)
    RelativeLayout dialogueLlOpen;
    /**
     * Call bar panel that the open animation slides up by plMoveDistance and hides once the
     * animation ends; closing makes it visible again before sliding it back.
     */
    @BindView(R.id.dialogue_pl_phone)
    public LinearLayout dialoguePlPhone;
    @BindView(R.id.dialogue_rl_table)
    RelativeLayout dialogueRlTable;
    @BindView(R.id.dialogue_rl_accept_new_message)
    RelativeLayout dialogueRlAcceptNewMessage;
    @BindView(R.id.dialogue_iv_open_mic)
    CheckBox dialogueIvOpenMic;
    @BindView(R.id.dialogue_iv_open_hr)
    CheckBox dialogueIvOpenHr;
    @BindView(R.id.dialogue_iv_open_pic)
    ImageView dialogueIvOpenPic;
    @BindView(R.id.dialogue_iv_user_pic)
    RoundImageView dialogueIvUserPic;
    @BindView(R.id.dialogue_SwipeRefreshLayout)
    SwipeRefreshView dialogueSwipeRefreshLayout;
    @BindView(R.id.dialogue_rlv)
    RecyclerListView dialogueRlv;
    @BindView(R.id.dialogue_ll_camera)
    LinearLayout dialogueLlCamera;
    @BindView(R.id.dialogue_ll_picture)
    LinearLayout dialogueLlPicture;
    @BindView(R.id.dialogue_ll_choice)
    LinearLayout dialogueLlChoice;
    @BindView(R.id.dialogue_tv_table_submit_time)
    TextView dialogueTvTableSubmitTime;
    @BindView(R.id.dialogue_tv_src_lan)
    TextView dialogueTvSrcLan;
    @BindView(R.id.dialogue_tv_tar_lan)
    TextView dialogueTvTarLan;
    @BindView(R.id.dialogue_ll_lan)
    LinearLayout dialogueLlLan;
    @BindView(R.id.dialogue_ll_usetime)
    LinearLayout dialogueLlUsetime;

    /**
     * Created lazily in setNickNameAndImage the first time an avatar URL is present.
     */
    private KJBitmap kjBitmap;

    private Resources resources;

    private LinearLayoutManager mLayoutManager;
    /**
     * Empty P2P message created only for the SPECIFYTRANSLATOR link type; the request callback
     * copies it back into lastImMessage when a request fails or throws.
     */
    private IMMessage saveIMMessage;

    /**
     * Offsets for the hang-up, mute and speaker buttons, measured in initAnimtorData and used as
     * animation endpoints in both directions.
     */
    private int stopCallY, stopCallX;
    private int silenceY, silenceX;
    private int hrY, hrX;
    private int userNameY;
    /**
     * Distance in pixels the call bar slides; zero means initAnimtorData has not run yet, which is
     * why click handlers check it before animating.
     */
    private int plMoveDistance;
    private int limit = 50;
    /**
     * Duration in milliseconds shared by the open and close animator sets and their value
     * animators, so all of them finish together.
     */
    private int animtorTime = 500;
    //是否正在执行动画
    private boolean animatoring;
    /**
     * Set true only when the open animation ends and false when the close animation ends; touches
     * and incoming messages use it to tell whether the chat panel is showing.
     */
    private boolean isDialogueOpen = false;

    /**
     * Stays null unless the request callback restores it; while null, a pull-to-refresh is stopped
     * at once.
     */
    private IMMessage lastImMessage;
    public String sendToAccount;

    /**
     * File the camera app is told to write into; it is set before the camera intent starts and
     * read back in onActivityResult.
     */
    private File systemCameraFile;
    private String PictureFilePath;

    private int keyHeight;// 1/3屏幕高度作为键盘高度的判断依据
    private int screenHeight;// 屏幕高度

    private boolean keyboardIsOpen;//键盘是否处于打开状态

    /**
     * Records that the chooser was requested while the keyboard was still open, so onLayoutChange
     * can show it once the keyboard has closed.
     */
    private boolean isDialogueLlChoiceClick;
    private View view;
    /**
     * 消息处理集合
     */
    private ArrayList<IolIMMessage> dialogueMessages;

    /**
     * Scratch message built by each send or receive path and set back to null once it has been
     * added and saved.
     */
    private IolIMMessage dialogueMessage;
    private DialogueActivity mDialogueActivity;
    private IolManager mIolManager;

    public DialogueAdapter mAdapter;
    private TableDialog tableDialog;

    /**
     * Handler and counter used to retry loading the translator's name and picture when that
     * information has not arrived yet.
     */
    private Handler mhander=new Handler();
    private int setNickNameAndImageTime=0;
    /**
     * Each run counts one attempt, then calls initNickNameAndImage, which either applies the info
     * or schedules another run.
     */
    Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            setNickNameAndImageTime++;
            initNickNameAndImage();
        }
    };

    /**
     * Used only by the list's touch listener; it reacts to the first touch of a gesture and
     * ignores the rest.
     */
    private GestureDetector mGestureDetector = new GestureDetector(mDialogueActivity, new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // When the chat panel is open, touching the list hides the keyboard and the picture
            // chooser.
            if (isDialogueOpen) {
                SystemUtil.closeKey(getContext(), dialogueEtEdittext);
                dialogueLlChoice.setVisibility(View.GONE);
            }

            // Returning false leaves the event unconsumed, so the list can still scroll and handle
            // clicks.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }
    });


    /**
     * Callback for message requests: success does nothing, while a failure or exception restores
     * lastImMessage from saveIMMessage.
     */
    private RequestCallback<List<IMMessage>> mRequestCallback = new RequestCallback<List<IMMessage>>() {

        @Override
        public void onSuccess(List<IMMessage> param) {

        }

        @Override
        public void onFailed(int code) {
            lastImMessage = saveIMMessage;
        }

        @Override
        public void onException(Throwable exception) {
            lastImMessage = saveIMMessage;
        }
    };
    /**
     * Request codes for permission prompts; onRequestPermissionsResult uses them to retry the
     * album or camera action after a grant.
     */
    int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM = 1;
    int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA = 2;
    ;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int FROM_ALBUM = 11;
    private static final int FROM_CAMERA = 10;
    /**
     * Hang-up confirmation dialog, replaced each time showDialog runs; public so the host activity
     * can reach it.
     */
    public Dialog hangupDialogBox;
    /**
     * Number of times formRefresh has been called since the form was last opened; when it is above
     * zero, reopening the form reloads its page.
     */
    private int refreshTime;
    /**
     * Binding has to come before initView, and mDialogueActivity has to be set before it, because
     * initView reads bound views and activity fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params from the XML root are not applied by the
        // inflater.
        view = inflater.inflate(R.layout.fragment_dialogue, null);
        ButterKnife.bind(this, view);
        mDialogueActivity = ((DialogueActivity) getActivity());
        mIolManager = IolManager.getInstance();
        initView();
        initDate();
        return view;
    }

    /**
     * Sets up the screen in order: keyboard threshold, link-type labels, call timers, translator
     * info, form button, edit box listeners, mute state and finally the message list.
     */
    private void initView() {
        //获取屏幕信息
        WindowManager windowManager = mDialogueActivity.getWindowManager();
        // The keyboard threshold is one third of the display height, e.g. a 1920 px display gives
        // keyHeight 640, so only a height change larger than 640 px counts as the keyboard.
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;

        // Registers this fragment so every relayout of the root view reaches onLayoutChange.
        view.addOnLayoutChangeListener(this);

        setLinkTypeAndLan();

        initdialogueChUsetime();

        initNickNameAndImage();

        // The form button is hidden for the HOTEL and VISA service types; closeAnimator's end
        // listener applies the same rule when it shows the button again.
        if ("HOTEL".equals(mDialogueActivity.userServiceType) || "VISA".equals(mDialogueActivity.userServiceType)) {
            dialogueRlTable.setVisibility(View.GONE);
        }
        // Focusing the edit box hides the picture chooser, so the keyboard and the chooser never
        // show together.
        dialogueEtEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dialogueLlChoice.setVisibility(View.GONE);
                }
            }
        });

        dialogueEtEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is shown only while the box holds at least one character, which
                // keeps empty messages from being sent by tapping it.
                if (s.length() > 0) {
                    dialogueBtSend.setVisibility(View.VISIBLE);
                } else {
                    dialogueBtSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both mute checkboxes start from the current local audio mute state, so the collapsed and
        // open panels agree from the start.
        dialogueIvSilence.setChecked(AVChatManager.getInstance().isLocalAudioMuted());
        dialogueIvOpenMic.setChecked(AVChatManager.getInstance().isLocalAudioMuted());
        initRecyclerView();
    }
    /**
     * Applies translator info when the activity has it, otherwise retries once per second; the
     * counter allows runs while it is 0 to 9, so at most ten retries happen before giving up, and
     * a success resets it to 0.
     */
    private void initNickNameAndImage() {
        if (mDialogueActivity.mTranslatorInfo!=null){
            setNickNameAndImageTime=0;
            setNickNameAndImage(mDialogueActivity.mTranslatorInfo);
        } else {
            if (setNickNameAndImageTime<10){
                mhander.postDelayed(mRunnable, 1000);
            }
        }

    }
    /**
     * Both chronometers take the activity's start time as their base, so the elapsed time shown
     * continues from when the call began rather than from when this view was created.
     */
    private void initdialogueChUsetime() {
        TLog.error(mDialogueActivity.chStartTime + "时间");
        dialogueChUsetime.setBase(mDialogueActivity.chStartTime);
        dialogueChOpenUsetime.setBase(mDialogueActivity.chStartTime);
        dialogueChUsetime.start();
        dialogueChOpenUsetime.start();
        dialogueIvSignal.setVisibility(View.VISIBLE);
        dialogueIvOpenSignal.setVisibility(View.VISIBLE);
        dialogueIvOpen.setVisibility(View.VISIBLE);
    }

    /**
     * Each field is applied only when non-empty, so a blank nickname or image leaves the current
     * text or picture in place.
     */
    public void setNickNameAndImage(TranslatorInfo mTranslatorInfo) {
        if (!TextUtils.isEmpty(mTranslatorInfo.getNickName())) {
            dialogueTvUserName.setText(mTranslatorInfo.getNickName());
            dialogueTvOpenNickname.setText(mTranslatorInfo.getNickName());
        }
        if (!TextUtils.isEmpty(mTranslatorInfo.getImage())) {
            if (kjBitmap == null)
                kjBitmap = new KJBitmap();
            kjBitmap.display(dialogueIvUserPic, mTranslatorInfo.getImage());
        }
    }

    /**
     * Chooses the label and language row for the link type; a type not listed here leaves both
     * views as the layout defines them.
     */
    private void setLinkTypeAndLan() {
        switch (mDialogueActivity.mLinkedType) {
            case SPECIFYTRANSLATOR:
                dialogueTvFreeTest.setVisibility(View.VISIBLE);
                dialogueTvFreeTest.setText(R.string.direct_connect);
                dialogueLlLan.setVisibility(View.GONE);
                break;
            case FULLTIME:
                dialogueTvFreeTest.setVisibility(View.VISIBLE);
                dialogueTvFreeTest.setText(R.string.have_a_try);
                dialogueLlLan.setVisibility(View.VISIBLE);
                break;
            case FIRSTPARTTHENFULL:
                dialogueTvFreeTest.setVisibility(View.GONE);
                dialogueLlLan.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the message list: layout manager, divider, adapter and touch handling; the adapter
     * and its backing list are created only once, while mAdapter is null.
     */
    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mDialogueActivity);
        dialogueRlv.setLayoutManager(mLayoutManager);
        float density = mDialogueActivity.getResources().getDisplayMetrics().density;
        // The divider is 20 dp converted to pixels and rounded, e.g. at density 2.0, 20 * 2 + 0.5
        // = 40.5, which truncates to 40 px.
        dialogueRlv.addItemDecoration(new DividerItemDecoration((int) (20 * density + 0.5f)));
        //设置适配器
        if (mAdapter == null) {
            dialogueMessages = new ArrayList<>();
            mAdapter = new DialogueAdapter(dialogueMessages, mDialogueActivity);
            dialogueRlv.setAdapter(mAdapter);
            if (mDialogueActivity.mLinkedType == LinkedType.SPECIFYTRANSLATOR) {
                // The anchor message is addressed to the lower-cased translator id, which must be
                // non-null for this link type.
                saveIMMessage = MessageBuilder.createEmptyMessage(mDialogueActivity.translatorUUID.toLowerCase(), SessionTypeEnum.P2P, System.currentTimeMillis());
            }
        }
        //单击事件
        dialogueRlv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TLog.error("点击了");
                // Routes every touch on the list through the gesture detector and returns its
                // result, which is false for all events the detector here handles.
                return mGestureDetector.onTouchEvent(event);
            }
        });

        // Marked non-clickable so the list itself does not react to taps; touches go only to the
        // listener above.
        dialogueRlv.setClickable(false);
        dialogueSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // With no message to load from, the spinner is stopped immediately; otherwise it
                // is left running.
                if (lastImMessage == null) {
                    dialogueSwipeRefreshLayout.setRefreshing(false);
                    return;
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the activity and resources if still missing and takes the translator id as the account
     * that outgoing messages are addressed to.
     */
    private void initDate() {
        if (mDialogueActivity == null) {
            mDialogueActivity = ((DialogueActivity) getActivity());
        }
        if (resources == null) {
            resources = mDialogueActivity.getResources();
        }
        sendToAccount = mDialogueActivity.translatorUUID;
    }

    /***********************************************************收到即时消息*************************************************************/
    public void acceptMessage(IMMessage imMessage) {
        // Converts an incoming IM message into an IolIMMessage from the interpreter, adds it to
        // the list, saves a record and scrolls to the end; only text and image types are handled
        // and any other type is ignored.
        TLog.error("收到信息");
        MsgTypeEnum msgType = imMessage.getMsgType();
        if (msgType == MsgTypeEnum.text) {
            TLog.error("收到文本信息");
            // The new-message banner appears only while the chat panel is closed, and only if the
            // view is still bound.
            if (!isDialogueOpen && dialogueRlAcceptNewMessage != null) {
                dialogueRlAcceptNewMessage.setVisibility(View.VISIBLE);
            }
            // When the user has left the app, a system notification carrying the text is posted as
            // well.
            if (mDialogueActivity.leaveApp) {
                NotificationUtil.creatMessageNotification(mDialogueActivity, DialogueActivity.class, imMessage.getContent(), MsgTypeEnum.text);
            }
            dialogueMessage = new IolIMMessage();
            dialogueMessage.setUserId(imMessage.getSessionId());
            dialogueMessage.setMessagecontent(imMessage.getContent());
            dialogueMessage.setMessageType(MessageType.TEXT);
            dialogueMessage.setMsgRec(MessageSource.INTERPRETERS);
            dialogueMessage.setUuid(imMessage.getUuid());
            // The adapter adds the message, and the scroll target is the item count, which is one
            // past the last index.
            mAdapter.addDialogueMessages(dialogueMessage);
            saveMessageRecord(dialogueMessage);
            if (mLayoutManager != null && dialogueRlv != null) {
                mLayoutManager.smoothScrollToPosition(dialogueRlv, null, mAdapter.getItemCount());
            }
            // Cleared so the next send or receive path starts from a fresh message.
            dialogueMessage = null;
        } else if (msgType == MsgTypeEnum.image) {
            if (!isDialogueOpen && dialogueRlAcceptNewMessage != null) {
                dialogueRlAcceptNewMessage.setVisibility(View.VISIBLE);
            }
            if (mDialogueActivity.leaveApp) {
                // Image notifications carry no text, only the image type.
                NotificationUtil.creatMessageNotification(mDialogueActivity, DialogueActivity.class, "", MsgTypeEnum.image);
            }
            TLog.error("收到图片信息");
            Gson gson = new Gson();
            // The attachment JSON is mapped onto WYMessageAccessory to read the remote image URL.
            WYMessageAccessory wyMessageAccessory = gson.fromJson(imMessage.getAttachment().toJson(true), WYMessageAccessory.class);
            // The local file name is the MD5 of the URL plus ".png", so the same URL always maps
            // to the same cached file under the compressed-photo directory.
            String fileName = Utils.toMD5(wyMessageAccessory.getUrl()) + ".png";
            dialogueMessage = new IolIMMessage();
            dialogueMessage.setUserId(imMessage.getSessionId());
            dialogueMessage.setImageName(fileName);
            dialogueMessage.setImageUrl(wyMessageAccessory.getUrl());
            dialogueMessage.setLocalImageUrl(AppConfig.COMPRESS_PHOTO_PATH + fileName);
            dialogueMessage.setMessageType(MessageType.IMAGE);
            dialogueMessage.setUuid(imMessage.getUuid());
            dialogueMessage.setMsgRec(MessageSource.INTERPRETERS);
            mAdapter.addDialogueMessages(dialogueMessage);
            saveMessageRecord(dialogueMessage);
            if (mLayoutManager != null && dialogueRlv != null) {
                mLayoutManager.smoothScrollToPosition(dialogueRlv, null, mAdapter.getItemCount());
            }
            dialogueMessage = null;
        }
    }

    /*****************************************************************点击事件**************************************************************/
    @OnClick({R.id.dialogue_iv_stop_call, R.id.dialogue_iv_open_stopcall, R.id.dialogue_iv_open,
            R.id.dialogue_rl_accept_new_message, R.id.dialogue_ll_open, R.id.dialogue_tv_open_nickname,
            R.id.dialogue_ch_open_usetime, R.id.dialogue_iv_open_down, R.id.dialogue_iv_down,
            R.id.dialogue_iv_silence, R.id.dialogue_iv_open_mic, R.id.dialogue_iv_open_hr,
            R.id.dialogue_iv_hr, R.id.dialogue_iv_open_pic, R.id.dialogue_et_edittext, R.id.dialogue_bt_send,
            R.id.dialogue_ll_choice, R.id.dialogue_ll_picture, R.id.dialogue_ll_camera,
            R.id.dialogue_rl_table})
    public void onClick(View view) {

        // Every click first puts audio in in-call mode before dispatching on the view id; the
        // speaker cases also use this manager to switch the speakerphone.
        AudioManager audioManager = ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE));
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        switch (view.getId()) {
            // Both hang-up buttons log the same analytics event and ask for confirmation before
            // anything is ended.
            case R.id.dialogue_iv_stop_call://挂断电话
                TCAgent.onEvent(mDialogueActivity.getApplicationContext(), "通话页面_挂断");
                showDialog();
                break;
            case R.id.dialogue_iv_open_stopcall://主挂断电话
                TCAgent.onEvent(mDialogueActivity.getApplicationContext(), "通话页面_挂断");
                showDialog();
                break;
            case R.id.dialogue_iv_open://查看新消息
                if (dialogueRlAcceptNewMessage != null) {
                    dialogueRlAcceptNewMessage.setVisibility(View.GONE);
                }
                // Offsets are measured lazily on first use, because view sizes are only known
                // after layout and are still zero during onCreateView.
                if (plMoveDistance == 0) {
                    initAnimtorData();
                }
                // Ignored while an animation is running, so a second tap cannot start an
                // overlapping open.
                if (!animatoring) {
                    openAnimator();
                }
                break;
            case R.id.dialogue_rl_accept_new_message://有新消息按钮
                if (dialogueRlAcceptNewMessage != null) {
                    dialogueRlAcceptNewMessage.setVisibility(View.GONE);
                }
                if (plMoveDistance == 0) {
                    initAnimtorData();
                }
                // Unlike the handler above, this path opens without checking animatoring.
                openAnimator();
                break;
            case R.id.dialogue_ll_open:
            case R.id.dialogue_tv_open_nickname:
            case R.id.dialogue_ch_open_usetime:
            case R.id.dialogue_iv_open_down://收起键盘和选图框后再关闭聊天面板
                // The keyboard and the chooser are hidden before the panel is closed, so neither
                // is left showing over the collapsed bar.
                SystemUtil.closeKey(getContext(), dialogueEtEdittext);
                if (dialogueLlChoice.getVisibility() == View.VISIBLE) {
                    dialogueLlChoice.setVisibility(View.GONE);
                }

                if (!animatoring) {
                    closeAnimator();
                }
                break;
            case R.id.dialogue_iv_down://操作栏
                if (plMoveDistance == 0) {
                    initAnimtorData();
                }
                // Opens only when no animation is running, a call is in progress and the banner
                // view is bound; the banner is hidden as it opens.
                if (!animatoring && IolManager.isCalling && dialogueRlAcceptNewMessage != null) {
                    dialogueRlAcceptNewMessage.setVisibility(View.GONE);
                    openAnimator();
                }
                break;
            case R.id.dialogue_iv_silence://主静音
                // The clicked checkbox has already toggled itself; its new state is copied to the
                // twin checkbox in the other panel and then applied to the call and to the
                // connection if one exists.
                boolean isMicMuted = dialogueIvSilence.isChecked();
                dialogueIvOpenMic.setChecked(isMicMuted);
                dialogueIvSilence.setChecked(isMicMuted);
                mIolManager.setMute(isMicMuted);
                if (mDialogueActivity.mConnection != null) {
                    mDialogueActivity.mConnection.setMuted(isMicMuted);
                }
                break;
            case R.id.dialogue_iv_open_mic://被动静音
                boolean iaMicMuted = dialogueIvOpenMic.isChecked();
                dialogueIvOpenMic.setChecked(iaMicMuted);
                dialogueIvSilence.setChecked(iaMicMuted);
                mIolManager.setMute(iaMicMuted);
                if (mDialogueActivity.mConnection != null) {
                    mDialogueActivity.mConnection.setMuted(iaMicMuted);
                }
                break;
            // Speaker state follows the same mirroring as mute and is applied both through
            // IolManager and directly on the AudioManager.
            case R.id.dialogue_iv_open_hr://被动扬声器
                boolean isSpeakerOn = dialogueIvOpenHr.isChecked();
                dialogueIvOpenHr.setChecked(isSpeakerOn);
                dialogueIvHr.setChecked(isSpeakerOn);
                mIolManager.setSpeaker(isSpeakerOn);
                audioManager.setSpeakerphoneOn(isSpeakerOn);
                break;
            case R.id.dialogue_iv_hr://主免提
                boolean isSpeakerOne = dialogueIvHr.isChecked();
                TLog.error(isSpeakerOne + "是否打开");
                dialogueIvOpenHr.setChecked(isSpeakerOne);
                dialogueIvHr.setChecked(isSpeakerOne);
                mIolManager.setSpeaker(isSpeakerOne);
                audioManager.setSpeakerphoneOn(isSpeakerOne);
                break;
            case R.id.dialogue_iv_open_pic://选择图片
                // Hides the keyboard first; if the keyboard was closed, the chooser shows now,
                // otherwise the flag is left set and onLayoutChange shows it once the keyboard has
                // gone.
                SystemUtil.closeKey(getContext(), dialogueEtEdittext);
                isDialogueLlChoiceClick = true;
                if (!keyboardIsOpen) {
                    dialogueLlChoice.setVisibility(View.VISIBLE);
                    isDialogueLlChoiceClick = false;
                }
                break;
            case R.id.dialogue_et_edittext://键盘
                //点击聊天编辑栏的时候，选图隐藏，如果打开编辑模式，隐藏选图框，并不打开选图框
                dialogueLlChoice.setVisibility(View.GONE);
                break;
            case R.id.dialogue_bt_send://发文本消息
                TCAgent.onEvent(mDialogueActivity.getApplicationContext(), "通话页面_发送内容");
                sendTextMessage();
                break;
            case R.id.dialogue_ll_choice://隐藏图片框
                dialogueLlChoice.setVisibility(View.GONE);
                break;
            case R.id.dialogue_ll_picture://选择相册图片
                TCAgent.onEvent(mDialogueActivity.getApplicationContext(), "通话页面_相册");
                getPictureFromAlbum();
                break;
            case R.id.dialogue_ll_camera://选择相机图片
                TCAgent.onEvent(mDialogueActivity.getApplicationContext(), "通话页面_拍照");
                getPictureFromCamera();
                break;
            case R.id.dialogue_rl_table://表单
                // Opening the form clears the refresh badge.
                if (dialogueTvTableSubmitTime.getVisibility() == View.VISIBLE) {
                    dialogueTvTableSubmitTime.setVisibility(View.GONE);
                }
                // The first open builds the dialog, wires its callbacks and loads its H5 page with
                // the default parameters plus flow, user and country; later opens reuse it and
                // reload only when formRefresh was called since it was last opened.
                if (tableDialog == null) {
                    tableDialog = new TableDialog(mDialogueActivity);
                    tableDialog.setFlowId(mDialogueActivity.flowId);
                    tableDialog.setSendToAccount(sendToAccount);
                    tableDialog.setCloseAndRefeshClickLinstener(new TableDialog.CloseAndRefeshClickLinstener() {
                        @Override
                        public void clickClose() {

                        }

                        @Override
                        public void clickRefesh() {
                            // A refresh from inside the form clears the badge and the counter when
                            // updates were pending.
                            if (refreshTime > 0) {
                                dialogueTvTableSubmitTime.setVisibility(View.GONE);
                                refreshTime = 0;
                            }
                        }
                    });
                    Map<String, String> defaultParam = TeUtils.getDefaultParam(getContext());
                    defaultParam.put("flowId",mDialogueActivity.flowId);
                    defaultParam.put("userId",mDialogueActivity.userAccountUUID);
                    defaultParam.put("countryStr",mDialogueActivity.mCountryName);
                    // The dialog is shown only while the activity is not finishing, since showing
                    // a dialog over a finishing activity can fail.
                    if (!mDialogueActivity.isFinishing()) {
                        tableDialog.show();
                        tableDialog.loadUrl(TeUtils.linkH5Url(mDialogueActivity.userServiceType,defaultParam));
                    }
                } else {
                    if (!mDialogueActivity.isFinishing()) {
                        tableDialog.show();
                        if (refreshTime > 0) {
                            tableDialog.reloadUrl();
                        }

                    }

                }

                // Reset after either branch, so later updates are counted from this open.
                refreshTime = 0;
                break;
        }
    }

    /***********************************************************文本消息发送*************************************************************/
    private void sendTextMessage() {
        // Builds a user text message from the trimmed edit box, adds it in the pending state 0,
        // clears the box, scrolls, saves a record and sends it; the callback later sets state 1 on
        // success or 2 on failure.
        dialogueMessage = new IolIMMessage();
        String messageContent = dialogueEtEdittext.getText().toString().trim();
        dialogueMessage.setUserId(sendToAccount);
        dialogueMessage.setMsgRec(MessageSource.USER);
        dialogueMessage.setMessageType(MessageType.TEXT);
        dialogueMessage.setMessagecontent(messageContent);
        dialogueMessage.setSendState(0);
        dialogueEtEdittext.setText("");
        // The returned position goes to the sender and comes back in the callbacks, which read
        // dialogueMessages at position - 1; e.g. if it returns 5, the entry at index 4 is updated.
        int position = mAdapter.addDialogueMessages(dialogueMessage);
        if (dialogueRlv != null) {
            mLayoutManager.smoothScrollToPosition(dialogueRlv, null, mAdapter.getItemCount());
        }
        saveMessageRecord(dialogueMessage);
        mIolManager.sendTextMessage(dialogueMessage, position, new IolSendMessageListener() {
            @Override
            public void successDo(int position) {
                // Updates the list entry and then asks the adapter to redraw that row so the send
                // state shows.
                dialogueMessages.get(position - 1).setSendState(1);
                mAdapter.updateData(position - 1);
            }

            @Override
            public void errorDo(int position) {
                dialogueMessages.get(position - 1).setSendState(2);
                mAdapter.updateData(position - 1);
            }
        });
        dialogueMessage = null;
    }

    /***********************************************************发送图片消息*************************************************************/


    /**
     * 在Fragment中使用Intent的方式打开系统相册
     */

    public void getPictureFromAlbum() {
        // Opens the system gallery, first asking for storage read permission on API 23 and above
        // if it is missing; a grant comes back through onRequestPermissionsResult, which calls
        // this method again.
        TLog.error("getPictureFromAlbum:" + (Build.VERSION.SDK_INT >= 23) + "    " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isHasExternal_storage(mDialogueActivity)) {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM);
        } else {
            // ACTION_PICK on the external images collection, limited to image MIME types; the
            // result arrives in onActivityResult under FROM_ALBUM.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            //  FROM_ALBUM 这是一个整形数这个值大于0
            startActivityForResult(intent, FROM_ALBUM);
            dialogueLlChoice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Retries the action that asked for the permission, and only when the first result is a
        // grant; a denial or an empty result array does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission was granted
            getPictureFromAlbum();
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission was granted
            getPictureFromCamera();
        }
        // The camera grant also re-enters getPictureFromCamera, which then checks the storage
        // permission in turn, so the two prompts appear one after another.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getPictureFromCamera();
        }
    }

    public void getPictureFromCamera() {
        // On API 23 and above this asks for camera permission first, then storage read permission,
        // one prompt per call; only when both are held does it start the camera with a file to
        // write into.
        if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isHasCameraPermission(mDialogueActivity)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        } else if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isHasExternal_storage(mDialogueActivity)) {
            if (!PermissionUtil.isHasExternal_storage(mDialogueActivity))
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA);
        } else {
            // Nothing happens when the compressed-photo directory is empty, since there would be
            // no place to put the picture.
            if (!TextUtils.isEmpty(AppConfig.COMPRESS_PHOTO_PATH)) {

                // The file name is the current time down to the second in hhmmss with 12-hour
                // hours, plus ".jpg".
                String photoName = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                PictureFilePath = AppConfig.COMPRESS_PHOTO_PATH + "/" + photoName;
                systemCameraFile = new File(PictureFilePath);
                // The file URI goes in EXTRA_OUTPUT, so the camera writes the full picture to
                // systemCameraFile instead of returning it in the intent.
                Uri photoUri = Uri.fromFile(systemCameraFile);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, FROM_CAMERA);
                dialogueLlChoice.setVisibility(View.GONE);
            }
        }
    }
    public void showDialog(){
        // Builds the hang-up confirmation; cancel does nothing, and confirm marks the activity as
        // hanging up, closes the form dialog, then either ends the live call or finishes the
        // activity when no call is active.
        hangupDialogBox = DialogUtils.createDialogBox3(mDialogueActivity, "", getResources().getString(R.string.cancle_service), getResources().getString(R.string.cancel),
                getResources().getString(R.string.sure), new DialogUtils.DialogOnClick() {
                    @Override
                    public void leftOnClick() {
                    }

                    @Override
                    public void rightOnClick() {
                        mDialogueActivity.isHangUping=true;
                        if (tableDialog!=null){
                            tableDialog.dismiss();
                        }
                        if (IolManager.isCalling){
                            // Timers are stopped before the hang-up is handed to the activity, so
                            // the shown duration freezes at the moment of hanging up.
                            dialogueChOpenUsetime.stop();
                            dialogueChUsetime.stop();
                            mDialogueActivity.analysisHangupTelephoneType(HangUpType.NORMAL_HANGUPTYPE);
                        }else {
                            mDialogueActivity.finish();
                        }
                    }
                });
    }
    /***********************************************************************************************************************************/
    private String switchString(String tipeContent) {
        // Fills a format string with the call length as minutes and seconds; the string must take
        // two long arguments, e.g. 125000 ms gives 2 and 5.
        TLog.error(tipeContent);
        long callTime = 0;
        long endCallTime = System.currentTimeMillis();
        // Before the call has started, startCallTime is not positive and the length stays 0.
        if (mDialogueActivity.startCallTime > 0) {
            callTime = endCallTime - mDialogueActivity.startCallTime;
        }
        TLog.error(String.format(tipeContent, callTime / 1000 / 60, callTime / 1000 % 60));
        return String.format(tipeContent, callTime / 1000 / 60, callTime / 1000 % 60);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: resolves the picked URI to a file path, compresses it, then builds, shows,
        // saves and sends a user image message as the text path does.
        if (requestCode == FROM_ALBUM && resultCode == Activity.RESULT_OK
                && null != data) {
            TLog.error("相册返回数据" + requestCode + "       " + resultCode);
            // A result with no URI shows the picture error and stops.
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                ToastUtil.showMessage(R.string.error_picture);
                return;
            }

            TLog.error("相册返回数据Uri" + selectedImage.toString());
            String picturePath = "";
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            TLog.error("相册返回数据filePathColumn  " + filePathColumn.toString());
            // The file path is looked up in the DATA column of the content resolver; if that
            // yields no row, the URI's own path is used instead.
            Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                TLog.error("picturePath       " + picturePath);
                cursor.close();
            } else if (data.getData() != null || data.getExtras() != null) {
                Uri uri = data.getData();
                if (uri != null)
                    picturePath = uri.getPath();
            }
            // A path that does not resolve to an existing file, including the empty default, shows
            // the picture error and stops.
            if (!new File(picturePath).exists()) {
                ToastUtil.showMessage(R.string.error_picture);
                return;
            }
            KJLoger.debug(picturePath);
            // Sends the compressed copy rather than the original.
            String pathTemp = BitmapUtil.compress(getActivity(), picturePath);
            TLog.error("返回的图片地址" + pathTemp);
            // The image name is everything after the last "/", e.g. "/a/b/c.jpg" gives "c.jpg".
            String imageName = pathTemp.substring(pathTemp.lastIndexOf("/") + 1, pathTemp.length());
            TLog.error("返回的图片地址" + imageName);
            dialogueMessage = new IolIMMessage();
            dialogueMessage.setUserId(sendToAccount);
            dialogueMessage.setImageName(imageName);
            dialogueMessage.setMsgRec(MessageSource.USER);
            dialogueMessage.setMessageType(MessageType.IMAGE);
            dialogueMessage.setLocalImageUrl(pathTemp);
            dialogueMessage.setSendState(0);
            // As in sendTextMessage, the callbacks read the list at position - 1 and then redraw
            // that row.
            int position = mAdapter.addDialogueMessages(dialogueMessage);
            if (dialogueRl != null) {
                mLayoutManager.smoothScrollToPosition(dialogueRlv, null, mAdapter.getItemCount());
            }
            saveMessageRecord(dialogueMessage);
            mIolManager.sendImageMessage(dialogueMessage, position, new IolSendMessageListener() {
                @Override
                public void successDo(int position) {
                    //修改信息发送状态
                    dialogueMessages.get(position - 1).setSendState(1);
                    mAdapter.updateData(position - 1);
                }

                @Override
                public void errorDo(int position) {
                    //修改信息发送状态
                    dialogueMessages.get(position - 1).setSendState(2);
                    mAdapter.updateData(position - 1);
                }
            });
            dialogueMessage = null;
        }
        // Camera result: on success the file the camera wrote is checked, compressed and sent like
        // an album picture; on any other result with data on API 23 and above, a
        // storage-permission message is shown.
        if (requestCode == FROM_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                String picturePath = "";
                // Falls back to the directory path when no camera file was recorded, in which case
                // the existence check tests the directory itself.
                if (systemCameraFile != null)
                    picturePath = systemCameraFile.getAbsolutePath();
                else
                    picturePath = AppConfig.COMPRESS_PHOTO_PATH;
                File file = new File(picturePath);
                if (!file.exists()) {
                    ToastUtil.showMessage(R.string.error_picture);
                    return;
                }
                String pathTemp = BitmapUtil.compress(getActivity(), picturePath);
                // 压缩图片生成新的文件，继续发送，并显示
                TLog.error("图片地址" + pathTemp);
                String imageName = pathTemp.substring(pathTemp.lastIndexOf("/") + 1, pathTemp.length());
                TLog.error("图片地址" + imageName);
                dialogueMessage = new IolIMMessage();
                dialogueMessage.setMsgRec(MessageSource.USER);
                dialogueMessage.setImageName(imageName);
                dialogueMessage.setMessageType(MessageType.IMAGE);
                dialogueMessage.setLocalImageUrl(pathTemp);
                dialogueMessage.setUserId(sendToAccount);
                // The edit box is cleared here as well, as when a text message is sent.
                dialogueEtEdittext.setText("");
                dialogueMessage.setSendState(0);
                TLog.error("图片地址" + dialogueMessage.toString());
                int position = mAdapter.addDialogueMessages(dialogueMessage);
                if (dialogueRl != null) {
                    mLayoutManager.smoothScrollToPosition(dialogueRlv, null, mAdapter.getItemCount());
                }
                saveMessageRecord(dialogueMessage);
                mIolManager.sendImageMessage(dialogueMessage, position, new IolSendMessageListener() {
                    @Override
                    public void successDo(int position) {
                        //修改信息发送状态
                        dialogueMessages.get(position - 1).setSendState(1);
                        mAdapter.updateData(position - 1);
                    }

                    @Override
                    public void errorDo(int position) {
                        //修改信息发送状态
                        dialogueMessages.get(position - 1).setSendState(2);
                        mAdapter.updateData(position - 1);
                    }
                });
                // Cleared so the next message starts from a fresh object.
                dialogueMessage = null;
            } else if (Build.VERSION.SDK_INT >= 23
                    && data != null) {
                ToastUtil.showMessage(R.string.no_storage_permission);
            }

        }

    }

    /***********************************************************消息保存***************************************************************/
    private void saveMessageRecord(IolIMMessage saveDialogueMessage) {

        //获取当前时间
        long createtime = System.currentTimeMillis();
        // Gathers a record of a message into a map: flow id, user id, translator id, the current
        // time in milliseconds, the message type, and the content and image URL, with empty
        // session type and direction.
        Map<String, String> map = new HashMap<String, String>();
        map.put("flowId", mDialogueActivity.flowId);
        map.put("id", mDialogueActivity.userAccountUUID);
        map.put("fromid", mDialogueActivity.translatorUUID);
        map.put("sessiontype", "");
        map.put("time", createtime + "");
        map.put("direct", "");
        map.put("msgtype", saveDialogueMessage.getMessageType() + "");
        map.put("content", saveDialogueMessage.getMessagecontent());
        map.put("attach", saveDialogueMessage.getImageUrl());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending translator-info retry so it cannot run against a destroyed view.
        mhander.removeCallbacks(mRunnable);
        // Stops the adapter's attachment-progress observer; passing false to the observe call
        // unregisters it.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(mAdapter.mObserver, false);
    }

    /*****************************************************键盘监听*********************************************************************/
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Bottom values of 0 occur before the first layout and are skipped; the root shrinking by
        // more than keyHeight means the keyboard opened, growing by more than keyHeight means it
        // closed, e.g. with keyHeight 640 a drop from 1800 to 1000 counts as open.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            keyboardIsOpen = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            keyboardIsOpen = false;
            // A chooser request made while the keyboard was open is fulfilled now, after the
            // keyboard has gone.
            if (isDialogueLlChoiceClick) {
                dialogueLlChoice.setVisibility(View.VISIBLE);
                isDialogueLlChoiceClick = false;
            }
        }
    }


    /*********************************************************操作栏动画**********************************************************************/
    public void initAnimtorData() {
        // Measures the offsets used by both animations from current view sizes, so it must run
        // after layout; e.g. a 600 px panel, 100 px open icon and 80 px speaker button give 600 -
        // 100 - 60 = 440.
        plMoveDistance = dialoguePlPhone.getHeight() - dialogueIvOpen.getHeight() - dialogueIvHr.getHeight() * 3 / 4;
        userNameY = dialogueRl.getHeight() - dialogueTvUserName.getHeight() * 3;
        stopCallY = dialogueIvStopCall.getBottom() - dialogueRl.getHeight() - dialogueIvStopCall.getHeight() / 4;
        stopCallX = dialogueIvStopCall.getLeft() - dialogueRl.getLeft() + dialogueIvStopCall.getRight() / 16;
        silenceY = dialogueIvSilence.getBottom() - dialogueRl.getHeight() - dialogueIvSilence.getHeight() / 4;
        silenceX = dialogueRl.getWidth() - dialogueIvSilence.getRight() - dialogueIvSilence.getWidth() / 2 + dialogueIvSilence.getRight() / 16;
        hrY = dialogueIvHr.getBottom() - dialogueRl.getHeight() - dialogueIvHr.getHeight() / 4;
        hrX = dialogueRl.getWidth() - dialogueIvHr.getRight() + dialogueIvHr.getRight() / 16;
    }

    /**
     * Slides the call bar up and shrinks the three control buttons to half size toward their
     * corner positions, while a value animator fades the edit bar background; the end listener
     * hides the bar and marks the panel open.
     */
    public void openAnimator() {
        // The language row is hidden unless the link type is SPECIFYTRANSLATOR, and the free-test
        // label unless it is FIRSTPARTTHENFULL, where both are already hidden by
        // setLinkTypeAndLan.
        if (mDialogueActivity.mLinkedType != LinkedType.SPECIFYTRANSLATOR) {
            dialogueLlLan.setVisibility(View.GONE);
        }
        if (mDialogueActivity.mLinkedType != LinkedType.FIRSTPARTTHENFULL) {
            dialogueTvFreeTest.setVisibility(View.GONE);
        }
        dialogueRlTable.setVisibility(View.GONE);
        // Set before starting so click handlers that check it ignore taps until the end listener
        // clears it.
        animatoring = true;
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> open = new ArrayList<>();
        // Runs from 0 to -plMoveDistance, so the update listener's ratio goes from 0 to -1.
        ValueAnimator openValueAnimator = ValueAnimator.ofInt(0, -plMoveDistance);
        openValueAnimator.addUpdateListener(openAnimatorUpdateListener);
        open.add(ObjectAnimator.ofFloat(dialoguePlPhone, "translationY", 0, -plMoveDistance));
        // Children 0 and 1 move down by userNameY, child 1 by an extra three quarters of its
        // height less.
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(0), "translationY", 0, userNameY));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(1), "translationY", 0, userNameY - dialogueRl.getChildAt(1).getHeight() * 3 / 4));
        // Child 2 moves left by stopCallX and up by stopCallY while scaling to half size.
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "translationX", 0, -stopCallX));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "translationY", 0, -stopCallY));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "scaleX", 1, 0.5f));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "scaleY", 1, 0.5f));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "translationX", 0, silenceX));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "translationY", 0, -silenceY));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "scaleX", 1, 0.5f));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "scaleY", 1, 0.5f));
        // Child 5 moves right by hrX and up by hrY while scaling to half size; child 4 is not
        // animated.
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "translationX", 0, hrX));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "translationY", 0, -hrY));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "scaleX", 1, 0.5f));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "scaleY", 1, 0.5f));
        // All property animators in the set run together with the same duration as the value
        // animator.
        set.playTogether(open);
        set.setDuration(animtorTime).start();
        openValueAnimator.setDuration(animtorTime).start();
        set.addListener(openAnimatorListener);
    }

    /**
     * Reverses openAnimator with the same offsets, ending with every moved child at zero
     * translation and full scale; the end listener restores the labels and form button.
     */
    public void closeAnimator() {
        animatoring = true;
        // The bar is made visible before it slides back, since the open animation's end listener
        // hid it.
        dialoguePlPhone.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Runs from -plMoveDistance to 0, so the fade ratio goes from -1 back to 0.
        ValueAnimator closeValueAnimator = ValueAnimator.ofInt(-plMoveDistance, 0);
        closeValueAnimator.addUpdateListener(closeAnimatorUpdateListener);
        ArrayList<Animator> open = new ArrayList<>();
        open.add(ObjectAnimator.ofFloat(dialoguePlPhone, "translationY", -plMoveDistance, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(0), "translationY", userNameY, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(1), "translationY", userNameY - dialogueRl.getChildAt(1).getHeight() * 3 / 4, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "translationX", -stopCallX, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "translationY", -stopCallY, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "scaleX", .5f, 1));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(2), "scaleY", .5f, 1));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "translationX", silenceX, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "translationY", -silenceY, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "scaleX", .5f, 1));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(3), "scaleY", .5f, 1));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "translationX", hrX, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "translationY", -hrY, 0));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "scaleX", .5f, 1));
        open.add(ObjectAnimator.ofFloat(dialogueRl.getChildAt(5), "scaleY", .5f, 1));
        set.playTogether(open);
        set.setDuration(animtorTime).start();
        closeValueAnimator.setDuration(animtorTime).start();
        set.addListener(closeAnimatorListener);
    }

    ValueAnimator.AnimatorUpdateListener openAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (int) animation.getAnimatedValue();
            // Passes a ratio from 0 to -1; it assumes plMoveDistance is non-zero.
            updataSendUI((float) animatedValue / plMoveDistance);
        }
    };
    Animator.AnimatorListener openAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hides the call bar and clears animatoring only at the end, so clicks stay blocked
            // for the whole animation.
            dialoguePlPhone.setVisibility(View.GONE);
            animatoring = false;
            isDialogueOpen = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    ValueAnimator.AnimatorUpdateListener closeAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (int) animation.getAnimatedValue();
            // Ratio goes from -1 to 0 as the panel closes.
            updataSendUI((float) animatedValue / plMoveDistance);
        }
    };
    Animator.AnimatorListener closeAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clears the flags, then shows the form button unless the service type is HOTEL or
            // VISA, matching initView.
            animatoring = false;
            isDialogueOpen = false;
            if ("HOTEL".equals(mDialogueActivity.userServiceType) || "VISA".equals(mDialogueActivity.userServiceType)) {
                dialogueRlTable.setVisibility(View.GONE);
            } else {
                dialogueRlTable.setVisibility(View.VISIBLE);
            }
            // The language row is hidden unless the link type is SPECIFYTRANSLATOR, and the
            // free-test label shown unless the type is FIRSTPARTTHENFULL.
            if (mDialogueActivity.mLinkedType != LinkedType.SPECIFYTRANSLATOR) {
                dialogueLlLan.setVisibility(View.GONE);
            }
            if (mDialogueActivity.mLinkedType != LinkedType.FIRSTPARTTHENFULL) {
                dialogueTvFreeTest.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private void updataSendUI(float scrale) {

        // Maps the ratio to an alpha: 0 gives 256 and -1 gives 0, then positive values drop by
        // one, so the range is 255 when closed down to 0 when open, e.g. -0.5 gives 128 and then
        // 127.
        int color_16 = (int) (scrale * 16* 16) + 256;
        TLog.error(color_16 + "颜色值");
        // Keeps the alpha inside 0 to 255 for Color.argb.
        if (color_16 > 0) {
            color_16 -= 1;
        } else {
            color_16 = 0;
        }
        // The edit bar background is a fixed dark grey whose opacity follows the animation.
        int color = Color.argb(color_16, 50, 52, 53);
        Log.i("event", "颜色" + color);
        dialogueLlEdit.setBackgroundColor(color);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    public void formRefresh(){
        // Counts form updates and shows the count on the form button's badge, if the view is still
        // bound.
        refreshTime++;
            if (dialogueTvTableSubmitTime!=null){
                if (dialogueTvTableSubmitTime.getVisibility() == View.GONE) {
                    dialogueTvTableSubmitTime.setVisibility(View.VISIBLE);
                }
                // The badge shows the running count as plain text.
                dialogueTvTableSubmitTime.setText(refreshTime + "");
            }
    }
    public void dismissTabelDialog() {
        if (tableDialog != null && tableDialog.isShowing()) {
            tableDialog.dismiss();
            // Dropped after dismissal so the next click on the form button builds a new dialog and
            // loads its page again.
            tableDialog = null;
        }
    }
}
