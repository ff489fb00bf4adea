/*
 * Turns a text string into a saved MP3 through two network steps. getVoiceData first asks the
 * app's own service which language the text is in and maps the returned id to a cloud voice. It
 * then posts the text with timestamp-signed headers to the TTS endpoint. The response body is an
 * XML status block followed directly by audio bytes: parserXML reads the status, and the bytes
 * after the block are written under AppConfig.VOICE_PATH. TTS results reach the listener through a
 * main-looper Handler, and the listener lives on the one shared instance, so a newer getVoiceData
 * call replaces the listener of an earlier call still in flight.
 */
package com.brarilin.te.common.lingyun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.common.bean.LingYunResultBean;
import com.brarilin.te.common.bean.TextBelongLanguageResult;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

public class LingYunUtil {
    /**
     * Closing tag that ends the XML status block in the TTS response; every byte after it is audio
     * data.
     */
    private static final String SPLIT_DATA_KEY = "</ResponseInfo>";
    private static final String DEV_KEY = "YOUR_DEV_KEY";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static LingYunUtil mLingYunUtil;
    /**
     * The %s takes the voice name, e.g. "capkey=tts.cloud.kyoko,audioformat=mp3", sent as the
     * x-task-config header.
     */
    private static final String LINGYUN_CONFIG = "capkey=%s,audioformat=mp3";
    /**
     * Message codes for mHandler; they only need to differ from each other.
     */
    private static final int LINGYUN_SUCCESS = 49;
    private static final int LINGYUN_FAIL = 50;
    /**
     * Replaced on every getVoiceData call and read later by mHandler, so results always go to the
     * most recent caller's listener.
     */
    private ChangeTextToVoiceListener mChangeTextToVoiceListener;
    /**
     * Holds only the latest TTS request, which is what cancleChangVoice acts on.
     */
    private Call mLingyunCall;

    private LingYunUtil() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static LingYunUtil getInstance() {
        if (mLingYunUtil == null) {
            synchronized (LingYunUtil.class) {
                if (mLingYunUtil == null) {
                    mLingYunUtil = new LingYunUtil();
                }
            }
        }
        return mLingYunUtil;
    }

    /**
     * Error codes passed to onFail are 0 for empty text, a failed language lookup or a failed TTS
     * request, -1 for text over the size limit, and -2 for a language id with no voice.
     */
    public void getVoiceData(final Context context, final String ttsTextContent, ChangeTextToVoiceListener mChangeTextToVoiceListener) {
        this.mChangeTextToVoiceListener = mChangeTextToVoiceListener;
        // Null or empty text fails at once, before any request is made.
        if (TextUtils.isEmpty(ttsTextContent)) {
            this.mChangeTextToVoiceListener.onFail(0);
            return;
        }

        //灵云一次最多1000个字符串
        byte[] bytes = null;
        try {
            bytes = ttsTextContent.getBytes("UTF-8");
            // The limit is counted in UTF-8 bytes, not characters: 400 characters of three bytes
            // each make 1200 bytes and are rejected with -1.
            if (bytes.length > 1000) {
                this.mChangeTextToVoiceListener.onFail(-1);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getContentBelongLanguage(context, ttsTextContent, new ContentBelongLanguageListener() {
            @Override
            public void onSuccess(int langId) {
                String voiceName = "";
                // Ids without a case here, such as 8 or 9, leave voiceName empty and end in
                // onFail(-2).
                switch (langId) {
                    case 1:
                    case 2:
                        voiceName = "tts.cloud.xiaokun";
                        break;
                    case 3:
                        voiceName = "tts.cloud.kyoko";
                        break;
                    case 4:
                        voiceName = "tts.cloud.thomas";
                        break;
                    case 5:
                        voiceName = "tts.cloud.yannick";
                        break;
                    case 6:
                        voiceName = "tts.cloud.milena";
                        break;
                    case 7:
                        voiceName = "tts.cloud.narae";
                        break;
                    case 10:
                        voiceName = "tts.cloud.alice-ml";
                        break;
                    case 11:
                        voiceName = "tts.cloud.diego";
                        break;
                    case 12:
                        voiceName = "tts.cloud.joana";
                        break;
                    case 13:
                        voiceName = "tts.cloud.maged";
                        break;
                    case 20:
                        voiceName = "tts.cloud.narisa";
                        break;
                }
                if (TextUtils.isEmpty(voiceName)) {
                    LingYunUtil.this.mChangeTextToVoiceListener.onFail(-2);
                    return;
                }

                long timeMillis = System.currentTimeMillis();
                Date dateNow = new Date(timeMillis);
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formatDateNow = timeFormat.format(dateNow);
                // The same formatted time string is both sent as x-request-date and hashed with
                // DEV_KEY into x-session-key, so both headers must use this one value.
                String key = Utils.getMD5String(formatDateNow + DEV_KEY);
                String taskConfig = String.format(LINGYUN_CONFIG, voiceName);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-app-key", APP_KEY);
                headers.put("x-sdk-version", "3.6");
                headers.put("x-request-date", formatDateNow);
                headers.put("x-task-config", taskConfig);
                headers.put("x-session-key", key);
                headers.put("x-udid", "101:1234567890");
                // The raw text is the request body. OkHttp invokes the callback off the main
                // thread, which is why its results go through mHandler.
                mLingyunCall = OkHttpUtils.getOkHttp().postAddHeader(UrlConstant.HTTPURL_TTS, null, headers, ttsTextContent, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.obtainMessage(LINGYUN_FAIL, 0).sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            byte[] bytes = new byte[0];
                            try {
                                bytes = response.body().bytes();
                                // A single-byte charset yields one character per byte, so the
                                // index of the closing tag in the string equals its byte offset in
                                // the body, provided the XML header is plain ASCII.
                                String dataStr = new String(bytes, "ASCII");
                                TLog.e("onSuccess     " + dataStr.getBytes("ASCII").length);

                                TLog.e("onSuccess     " + dataStr);
                                // Cuts the string just after the closing tag, leaving only the XML
                                // status block for parsing.
                                dataStr = dataStr.substring(0, dataStr.indexOf(SPLIT_DATA_KEY) + SPLIT_DATA_KEY.length());

                                //解析xml数据，获取成功标识
                                LingYunResultBean lingYunResultBean = parserXML(dataStr);
                                // Both ResCode and ResMessage must equal "Success". A null bean,
                                // from a body with no ResponseInfo element, takes the failure
                                // branch.
                                if (lingYunResultBean != null && "Success".equals(lingYunResultBean.getResCode())
                                        && "Success".equals(lingYunResultBean.getResMessage())) {
                                    //解析mp3数据
                                    byte[] xmlData = dataStr.getBytes();
                                    // The audio is everything after the header: with a 5120-byte
                                    // body and a 120-byte header, 5000 bytes are copied starting
                                    // at index 120.
                                    byte[] mp3Data = new byte[bytes.length - xmlData.length];
                                    for (int i = xmlData.length, j = 0; i < bytes.length; i++, j++) {
                                        mp3Data[j] = bytes[i];
                                    }
                                    //保存声音文件到本地
                                    String fileName = Utils.getMD5String(ttsTextContent);
                                    String filePath = AppConfig.VOICE_PATH + fileName + ".mp3";
                                    if (mp3Data.length > 0) {
                                        FileUtil.saveFile(filePath, mp3Data);
                                        mHandler.obtainMessage(LINGYUN_SUCCESS, filePath).sendToTarget();
                                    } else {
                                        // A successful status with no audio bytes still reports
                                        // success, but with an empty path and no file written.
                                        mHandler.obtainMessage(LINGYUN_SUCCESS, "").sendToTarget();
                                    }
                                } else {
                                    mHandler.obtainMessage(LINGYUN_FAIL, 0).sendToTarget();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.obtainMessage(LINGYUN_FAIL, 0).sendToTarget();
                            }
                        } else {
                            mHandler.obtainMessage(LINGYUN_FAIL, 0).sendToTarget();
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // A failed language lookup calls the listener directly, not through mHandler, as
                // do the -1 and -2 failures.
                LingYunUtil.this.mChangeTextToVoiceListener.onFail(0);
            }
        });
    }

    /**
     * Cancels only the TTS request; a language lookup still pending is not stopped by this.
     */
    public void cancleChangVoice() {
        if (mLingyunCall != null && mLingyunCall.isExecuted()) {
            mLingyunCall.cancel();
        }
    }

    /**
     * Bound to the main looper, so TTS success and failure callbacks run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LINGYUN_SUCCESS:
                    String filePath = (String) msg.obj;
                    mChangeTextToVoiceListener.onSuccess(filePath);
                    break;
                case LINGYUN_FAIL:
                    // obtainMessage(what, obj) leaves arg1 unset, so failures posted that way
                    // arrive here as 0.
                    mChangeTextToVoiceListener.onFail(msg.arg1);
                    break;

            }
        }
    };

    public interface ChangeTextToVoiceListener {
        void onSuccess(String filePath);

        void onFail(int errorCode);
    }


    /**
     * Pull-parses the status block into a bean. The bean exists only once a ResponseInfo start tag
     * is seen, so fields met before it are dropped. The method returns null when that tag is
     * absent, and any exception stops parsing and returns whatever was filled so far.
     */
    private LingYunResultBean parserXML(String str) {
        ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
        LingYunResultBean response = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(stream, "UTF-8");
            int type = 0;
            type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    // 文档开始
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    // 开始解析子节点
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("ResponseInfo")) {
                            response = new LingYunResultBean();
                        } else if (parser.getName().equals("ResCode")) {
                            // next() moves from the start tag to its text event, and getText reads
                            // that event's value.
                            type = parser.next();
                            if (response != null) {
                                response.setResCode(parser.getText());
                            }
                        } else if (parser.getName().equals("ResMessage")) {
                            type = parser.next();
                            if (response != null) {
                                response.setResMessage(parser.getText());
                            }
                        } else if (parser.getName().equals("ErrorNo")) {
                            type = parser.next();
                            if (response != null) {
                                response.setErrorNo(parser.getText());
                            }
                        } else if (parser.getName().equals("Result_token")) {
                            type = parser.next();
                            if (response != null) {
                                response.setResult_token(parser.getText());
                            }
                        } else if (parser.getName().equals("Data_Len")) {
                            type = parser.next();
                            if (response != null) {
                                response.setData_Len(parser.getText());
                            }
                        }
                        break;
                    // 完成解析某个节点
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("ResponseInfo")) {

                        }
                        break;
                    default:
                        break;
                }
                // Advances past the current event, including the text event consumed above for
                // known fields.
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    private interface ContentBelongLanguageListener {
        void onSuccess(int langId);

        void onFail();
    }

    /**
     * Adds the text to the default request parameters. It reports the language id only for an HTTP
     * 200 whose result equals 1; anything else, including a transport failure, calls onFail.
     */
    private void getContentBelongLanguage(Context mContext, String textContent, final ContentBelongLanguageListener contentBelongLanguageListener) {
        Map<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("text", textContent);
        RetrofitUtlis.getInstance().getTeServceRetrofit().textBelongLanguage(param).enqueue(new retrofit2.Callback<TextBelongLanguageResult>() {
            @Override
            public void onResponse(retrofit2.Call<TextBelongLanguageResult> call, retrofit2.Response<TextBelongLanguageResult> response) {
                if (response.code() == 200) {
                    TextBelongLanguageResult result = response.body();
                    // A 200 response is assumed to carry a body with a data object whose langId is
                    // forwarded as is.
                    if (1 == result.getResult()) {
                        contentBelongLanguageListener.onSuccess(result.data.langId);
                    } else {
                        contentBelongLanguageListener.onFail();
                    }
                } else {
                    contentBelongLanguageListener.onFail();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TextBelongLanguageResult> call, Throwable t) {
                contentBelongLanguageListener.onFail();
            }
        });
    }
}
