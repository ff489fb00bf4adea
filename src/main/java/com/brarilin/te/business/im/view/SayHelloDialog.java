/*
 * Shows a dialog that displays a phrase for a chosen target language, reads it aloud and animates
 * a hand image. initDialog builds the views, starts the looping animation, switches audio to
 * communication mode and fills two phrase maps keyed by language id. setTarLanId then picks the
 * texts from those maps. Clicking the head image or the phrase row toggles playback: a cached MP3
 * named by the phrase's MD5 is played at once, otherwise LingYunUtil synthesizes one, and both
 * routes reach playVoice through mHandler. dismiss stops the animation and restores the audio mode
 * and speakerphone state saved at construction.
 */
package com.brarilin.te.business.im.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.common.lingyun.LingYunUtil;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.util.DataStatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;

/**
 * im模块 Say hello Dialog
 */

public class SayHelloDialog extends Dialog implements View.OnClickListener {
    /**
     * Message what code that handleMessage accepts; both the cached-file path and the synthesis
     * callback post with it, carrying the file path as obj.
     */
    private static final int LING_YUN_SUCCESS = 64;
    private ImageView mImSayHelloIvHeadImage;
    private ImageView mImSayHelloIvShou;
    private TextView mImSayHelloTvWaiyu;
    private ImageView mImSayHelloIvPlay;
    private RelativeLayout mImSayHelloRlPlay;
    private TextView mImSayHelloTvZh;
    private Button mImBtSayHello;
    private String mTarLanId;
    /**
     * Language id to the phrase shown in the foreign-language text view; entry "1" also fills the
     * second text view for every id.
     */
    private HashMap<String, String> waiWenHashMap = new HashMap<>();
    /**
     * Language id to the label of the confirm button.
     */
    private HashMap<String, String> waiWenClickHashMap = new HashMap<>();
    private AudioManager mAudioManager;
    /**
     * Speakerphone state and audio mode are read in initDialog so that dismiss can put them back.
     */
    private boolean mEnterSpeakerphoneOn;
    private int mEnterMode;
    /**
     * Kept so that dismiss can cancel the endlessly repeating animation.
     */
    private AnimatorSet mAnimatorSet;

    public SayHelloDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Views, animation and the audio mode change are all set up here, and the one-argument
        // constructor delegates to this one.
        initDialog(context);
    }

    private SayHelloDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SayHelloDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_say_hello, null);
        this.setContentView(view);
        mImSayHelloIvHeadImage = (ImageView) view.findViewById(R.id.im_say_hello_iv_head_image);
        mImSayHelloIvHeadImage.setOnClickListener(this);
        mImSayHelloIvShou = (ImageView) view.findViewById(R.id.im_say_hello_iv_shou);
        mImSayHelloTvWaiyu = (TextView) view.findViewById(R.id.im_say_hello_tv_waiyu);
        mImSayHelloIvPlay = (ImageView) view.findViewById(R.id.im_say_hello_iv_play);
        mImSayHelloRlPlay = (RelativeLayout) view.findViewById(R.id.im_say_hello_rl_waiyu);
        mImSayHelloRlPlay.setOnClickListener(this);
        mImSayHelloTvZh = (TextView) view.findViewById(R.id.im_say_hello_tv_zh);
        mImBtSayHello = (Button) view.findViewById(R.id.im_bt_say_hello);
        mImBtSayHello.setOnClickListener(this);
        initAnimtor();
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        mAudioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // The mode is read before setMode changes it; reading it afterwards would make dismiss
        // restore communication mode instead of the mode in use before the dialog.
        mEnterMode = mAudioManager.getMode();
        // MODE_IN_COMMUNICATION does not exist below API 11, so the in-call mode is used there.
        if (Build.VERSION.SDK_INT >= 11) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        mEnterSpeakerphoneOn = mAudioManager.isSpeakerphoneOn();
        waiWenHashMap.put("1", "你好，我不会说中文，你能帮助我吗？即将为你转接译员。");
        waiWenHashMap.put("2", "Hello, I don’t speak English ，can you  help me? A translator will be called through the phone");
        waiWenHashMap.put("3", "こんにちは、日本語がわからないので、助けてくれませんか。すぐにある通訳が携帯で貴方と通信します。");
        waiWenHashMap.put("4", "Bonjour, je ne parle pas français, est-ce que tu peux m'aider? Un/une traducteur/traductrice viendra pour faire la traduction ");
        waiWenHashMap.put("5", "Hallo, Ich kann Deutsche nicht sprechen, können Sie mir helfen? Eine Uebersetzerin will sofort mit dir anrufen.");
        waiWenHashMap.put("6", "Здравствуйте, я не говорю по-русски. Вы можете мне помочь? Скоро поступит вызов.");
        waiWenHashMap.put("7", "안녕하세요, 한국어를 말하다 하지 못합니다. 당신이 나를 도와줄 수있을까요 ? 번역자 곧 호출되겠습니다.");
        waiWenHashMap.put("10", "Ciao. Non parlo italiano.. Lei puo' darmi un favore? un traduttore sarà chiamato al più presto.");
        waiWenHashMap.put("11", "Hola, no hablo Español, me puede ayudar un traductor lo atenderá pronto");
        waiWenHashMap.put("12", "Olá, não falo Português, pode ajudar-me? Um tradutor vai chamar imediatamente");
        waiWenHashMap.put("13", "مرحبا انا لااستطيع التكلم باللغة العربيه هل يمكنك مساعدتي؟ المترجم سوف يساعدك في اسرع وقت ممكن يرجى الانتظار ");
        waiWenHashMap.put("20", "สวัสดีค่ะ ฉันไม่พูดภาษาไทย คุณช่วยฉันได้ไหมคะ  เดี๋ยวจะมีล่ามโทรมา ");
        waiWenClickHashMap.put("1", "waiWenClickHashMap");
        waiWenClickHashMap.put("2", "OK, I’d love to");
        waiWenClickHashMap.put("3", "はい、喜んで.");
        waiWenClickHashMap.put("4", "Ok, J'aimerais bien");
        waiWenClickHashMap.put("5", "Ok, ich würde gern.");
        waiWenClickHashMap.put("6", "Хорошо,  буду ждать.");
        waiWenClickHashMap.put("7", "OK, 그렇게 할 거예요.");
        waiWenClickHashMap.put("10", "OK, mi piacerebbe");
        waiWenClickHashMap.put("11", "ok, me encantaría");
        waiWenClickHashMap.put("12", "Ok, gostava");
        waiWenClickHashMap.put("13", "نحن سعداء جدا لمساعدتك ");
        waiWenClickHashMap.put("20", "โอเค ยินดีค่ะ");
    }

    private void initAnimtor() {
        // Each cycle scales the hand 1 → 1.5 → 1 and moves it 0 → 80 → 0 px right and 0 → 40 → 0
        // px down, so it swings out diagonally and returns.
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mImSayHelloIvShou, "scaleX", 1f, 1.5f, 1f);
        // -1 equals ValueAnimator.INFINITE, so the set never ends on its own and only dismiss
        // stops it.
        objectAnimatorScaleX.setRepeatCount(-1);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mImSayHelloIvShou, "scaleY", 1f, 1.5f, 1f);
        objectAnimatorScaleY.setRepeatCount(-1);
        ObjectAnimator objectAnimatorTranslationX = ObjectAnimator.ofFloat(mImSayHelloIvShou, "translationX", 0, 80, 0);
        objectAnimatorTranslationX.setRepeatCount(-1);
        ObjectAnimator objectAnimatorTranslationY = ObjectAnimator.ofFloat(mImSayHelloIvShou, "translationY", 0, 40, 0);
        objectAnimatorTranslationY.setRepeatCount(-1);
        AnimatorSet set = new AnimatorSet();
        mAnimatorSet = set;
        set.playTogether(objectAnimatorScaleX, objectAnimatorScaleY, objectAnimatorTranslationX, objectAnimatorTranslationY);
        set.setDuration(1500);
        // Runs from the constructor, not from show, with one 1500 ms cycle shared by all four
        // children.
        set.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        // The head image and the phrase row both toggle playback; the button stops any playback
        // before closing so that audio does not outlive the dialog.
        if (i == R.id.im_say_hello_iv_head_image || i == R.id.im_say_hello_rl_waiyu) {
            paly();
        } else if (i == R.id.im_bt_say_hello) {
            if (MediaUtils.getInstance().isPlaying()) {
                MediaUtils.getInstance().stopPalyer();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Bound to the main looper so that playVoice, which changes views, runs on the UI thread even
     * if the synthesis callback arrives on another thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LING_YUN_SUCCESS) {
                String fileUrl = (String) msg.obj;
                playVoice(fileUrl);
            }
        }
    };

    private void playVoice(String fileUrl) {
        // Speakerphone is forced on for playback; dismiss restores the saved state.
        mAudioManager.setSpeakerphoneOn(true);
        MediaUtils.getInstance().playerLocalFile(getContext(), fileUrl, false);
        // The icon shows the unspeaker image while playing; the completion listener below switches
        // it back, as paly does when a tap stops playback.
        mImSayHelloIvPlay.setImageResource(R.drawable.im_say_hello_unspeaker);
        MediaUtils.getInstance().setmPlayerOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mImSayHelloIvPlay.setImageResource(R.drawable.im_say_hello_speaker);
            }
        });
    }

    private void paly() {
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_hello_speaking", "朗读按钮点击");
        // A tap during playback stops it instead of starting it again.
        if (MediaUtils.getInstance().isPlaying()) {
            MediaUtils.getInstance().stopPalyer();
            mImSayHelloIvPlay.setImageResource(R.drawable.im_say_hello_speaker);
        } else {
            // trim strips the six leading spaces that setTarLanId adds, so the cache name is the
            // MD5 of the phrase itself, whichever way the text was indented.
            String waiYu = mImSayHelloTvWaiyu.getText().toString().trim();
            // 已缓存的语音文件直接播放，否则先合成
            String fileUrl = AppConfig.VOICE_PATH + Utils.getMD5String(waiYu) + ".mp3";
            File file = new File(fileUrl);
            // A zero-length file counts as missing and is synthesized again.
            if (file.exists() && file.length() > 0) {
                mHandler.obtainMessage(LING_YUN_SUCCESS, fileUrl).sendToTarget();
            } else {
                // On success, data is posted as the path to play; onFail does nothing, so the icon
                // stays unchanged and no sound plays.
                LingYunUtil.getInstance().getVoiceData(getContext(), waiYu, new LingYunUtil.ChangeTextToVoiceListener() {
                    @Override
                    public void onSuccess(String data) {
                        mHandler.obtainMessage(LING_YUN_SUCCESS, data).sendToTarget();
                    }

                    @Override
                    public void onFail(int type) {

                    }
                });
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the speakerphone first, then the mode that was read before initDialog changed
        // it.
        mAudioManager.setSpeakerphoneOn(mEnterSpeakerphoneOn);
        mAudioManager.setMode(mEnterMode);
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * Call only after construction, since the maps are filled there; an id missing from the maps
     * makes get return null, so the phrase view reads six spaces followed by "null".
     */
    public void setTarLanId(String tarLanId) {
        mTarLanId = tarLanId;
        // Id "13" gets 30 px left padding and the bare phrase; every other id is indented with six
        // leading spaces instead.
        if ("13".equals(mTarLanId)) {
            mImSayHelloTvWaiyu.setPadding(30, 0, 0, 0);
            mImSayHelloTvWaiyu.setText(waiWenHashMap.get(mTarLanId));
        } else {
            mImSayHelloTvWaiyu.setText("      " + waiWenHashMap.get(mTarLanId));
        }
        mImBtSayHello.setText(waiWenClickHashMap.get(tarLanId));
        mImSayHelloTvZh.setText(waiWenHashMap.get("1"));
    }
}
