/*
 * Shows the stored chat history with one translator and lets the user call or reach that
 * translator. onCreate binds views first. initData then reads the "bundle" extra, shows the
 * passed-in status, asks the server for the current status and loads the first page of messages
 * from the local database through IolManager. initView wires the back button, and registerListen
 * makes pull-to-refresh request further pages. mRequestCallback handles both the first load and
 * each refresh: it turns text and image IMMessages into IolIMMessages, hands them to the adapter
 * and stores the anchor for the next query in lastImMessage.
 */
package com.brarilin.te.police.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarilin.framework.AppConfig;
import com.brarilin.te.police.MainActivity;
import com.brarilin.te.police.R;
import com.brarilin.te.police.Utils.DialogUtils;
import com.brarilin.te.police.Utils.SystemUtil;
import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.police.adapter.DialogueAdapter;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.bean.WYMessageAccessory;
import com.brarilin.te.police.constant.LinkedType;
import com.brarilin.te.police.constant.MessageSource;
import com.brarilin.te.police.constant.MessageType;
import com.brarilin.te.police.constant.UrlConstant;
import com.brarilin.te.police.http.ClienHelper;
import com.brarilin.te.police.http.resultbean.TranslatorStatusResult;
import com.brarilin.te.police.interf.TeAsyncHttpCallBack;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.te.iol8.telibrary.IolManager;
import com.te.iol8.telibrary.http.bean.IolIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRecordDetailActivity extends BaseActivity {

    @BindView(R.id.chat_record_detail_title_bar_back_iv)
    ImageView chatRecordDetailTitleBarBackIv;//返回键
    @BindView(R.id.chat_record_detail_title_bar_back_rl)
    RippleView chatRecordDetailTitleBarBackRl;//返回键所在布局
    @BindView(R.id.chat_record_detail_title_bar_name_tv)
    TextView chatRecordDetailTitleBarNameTv;//标题名称
    @BindView(R.id.chat_record_detail_title_bar_state_tv)
    TextView chatRecordDetailTitleBarStateTv;//译员在线状态
    @BindView(R.id.chat_record_detail_title_bar_call_iv)
    ImageView chatRecordDetailTitleBarCallIv; //通话图片
    @BindView(R.id.chat_record_detai_recyclerView)
    RecyclerListView chatRecordDetaiRecyclerView;// 聊天RecyclerView
    @BindView(R.id.chat_record_detai_SwipeRefreshLayout)
    SwipeRefreshView chatRecordDetaiSwipeRefreshLayout;// 下拉刷新
    @BindView(R.id.chat_record_imageview)
    ImageView chatRecordImageview;//无聊天记录显示图片
    @BindView(R.id.chat_record_detai_rl)
    RelativeLayout chatRecordDetaiRl;

    private Resources resources;
    private IolManager mIolManager;
    /**
     * Kept so onClick can add a linkedType and pass the same bundle on to MainActivity.
     */
    private Bundle bundleExtra;
    //显示的聊天数据
    private ArrayList<IolIMMessage> dialogueMessages;
    private IolIMMessage dialogueMessage;
    private DialogueAdapter dialogueAdapter;
    /**
     * Page size for each database query. A reply of exactly this many messages is taken to mean
     * more may exist.
     */
    private int limit = 50;
    //传递进来的译员id
    private String translatorId;
    private String translatorName;
    private String translatorPhone;
    /**
     * Set by initData from the bundle, then overwritten by the server reply. onClick reads it to
     * choose between opening MainActivity and offering a phone call.
     */
    private boolean isOnline;
    //聊天记录的集合
    private ArrayList<IolIMMessage> allDialogueMessages = new ArrayList<>();
    /**
     * Anchor for the next pull-to-refresh query. Null means the last page was short, so a pull
     * only stops the spinner.
     */
    private IMMessage lastImMessage;
    /**
     * An empty P2P message stamped with the current time. It anchors the first query and becomes
     * the anchor again after a failed query.
     */
    private IMMessage saveIMMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record_detail);
        ButterKnife.bind(this);
        // initData must follow ButterKnife.bind because it writes to the bound views. The two
        // calls after it only attach listeners.
        initData();
        initView();
        registerListen();
    }

    @Override
    public void initData() {
        resources = getResources();
        // The starting Intent must carry a "bundle" extra containing translator_id, because both
        // are dereferenced below without a null check.
        bundleExtra = getIntent().getBundleExtra("bundle");
        //获取上个页面传递的译员id
        translatorId = bundleExtra.getString("translator_id");
        translatorName = bundleExtra.getString("translator_name");
        translatorPhone = bundleExtra.getString("translator_phone");
        //获取之前页面的译员状态
        String translatorOnline = bundleExtra.getString("translator_online");
        //进行显示我已选译员的状态
        if ("TR_ONLINE".equals(translatorOnline) || "TR_BUSY".equals(translatorOnline)) {

            isOnline = true;
            chatRecordDetailTitleBarStateTv.setText(R.string.online);
            chatRecordDetailTitleBarCallIv.setImageResource(R.drawable.call_select);
            chatRecordDetailTitleBarStateTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.online));
        } else {

            chatRecordDetailTitleBarStateTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.offline));
            chatRecordDetailTitleBarCallIv.setImageResource(R.drawable.unable_call);
            chatRecordDetailTitleBarStateTv.setText(R.string.offline);
            isOnline = false;
        }
        //从上个页面传递的数据中获取译员类型
        String translatorType = bundleExtra.getString("translator_type");
        //译员姓名
        chatRecordDetailTitleBarNameTv.setText(translatorName);
        //进行网络判断我来选译员是否在线状态
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("trId", translatorId);
        extraParams.put("trType", translatorType);
        // Asynchronous check whose reply replaces the status shown from the bundle. On failure
        // nothing changes, so the bundle's status stays on screen.
        ClienHelper.HttpPost(this, UrlConstant.HTTPURL_GETTRANSLATORSTATE, extraParams, new TeAsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String response) {
                Gson gson = new Gson();
                TranslatorStatusResult translatorStatusResult = gson.fromJson(response, TranslatorStatusResult.class);
                String translatorStatus = translatorStatusResult.getTranslatorStatus();
                //如果只的是选译员在线
                if ("true".equals(translatorStatus)) {

                    isOnline = true;
                    chatRecordDetailTitleBarStateTv.setText(R.string.online);
                    chatRecordDetailTitleBarCallIv.setImageResource(R.drawable.call_select);
                    chatRecordDetailTitleBarStateTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.online));
                    //否则是离线
                } else {

                    isOnline = false;
                    chatRecordDetailTitleBarStateTv.setText(R.string.offline);
                    chatRecordDetailTitleBarStateTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.offline));
                    chatRecordDetailTitleBarCallIv.setImageResource(R.drawable.unable_call);
                }
            }

            @Override
            public void onFailure(int statusCode, String error, String msg) {
            }
        });

        // The P2P session id is the translator id in lower case, and the timestamp is the time
        // this screen opens.
        saveIMMessage = MessageBuilder.createEmptyMessage(translatorId.toLowerCase(), SessionTypeEnum.P2P, System.currentTimeMillis());
        dialogueAdapter = new DialogueAdapter(allDialogueMessages, this);
        float scale = getResources().getDisplayMetrics().density;
        // Converts a 20dp gap to pixels, rounding to nearest. At density 2.0 this gives 20*2+0.5 =
        // 40.5, which truncates to 40 px. At density 1.5 it gives 30.5, which becomes 30 px.
        chatRecordDetaiRecyclerView.addItemDecoration(new DividerItemDecoration((int) (20 * scale + 0.5f)));
        chatRecordDetaiRecyclerView.setAdapter(dialogueAdapter);
        //初始化IolManager
        mIolManager = IolManager.getInstance();
        //从数据库中获取聊天的记录
        mIolManager.getChatRecordFromDB(saveIMMessage, limit, mRequestCallback);
    }

    @Override
    public void initView() {
        //返回先所在布局监听
        chatRecordDetailTitleBarBackRl.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The screen closes only once the ripple animation has finished.
                finish();
            }
        });
    }

    @OnClick(R.id.chat_record_detail_title_bar_call_iv)
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.chat_record_detail_title_bar_call_iv:
                // Disabled at once so a second tap cannot repeat the jump. The offline branch
                // turns it back on straight away because the user stays on this screen.
                chatRecordDetailTitleBarCallIv.setClickable(false);
                if (this.isOnline) {
                    // Sent with the action "finish_activity" before the jump, for any receivers
                    // listening for it.
                    sendBroadcast(new Intent("finish_activity"));
                    //跳转到主页面
                    if (null != bundleExtra) {
                        // Written into the same bundle this screen received, so MainActivity gets
                        // the translator fields plus the link type.
                        bundleExtra.putSerializable("linkedType", LinkedType.SPECIFYTRANSLATOR);
                        goActivity(MainActivity.class, bundleExtra, true);
                    }
                } else {
                    chatRecordDetailTitleBarCallIv.setClickable(true);
                    //手机号为空时候进行提示
                    if (TextUtils.isEmpty(translatorPhone)) {
                        ToastUtil.showMessage(R.string.translator_no_phone_num);
                        return;
                    }
                    //译员不在线的时候给予电话提醒
                    DialogUtils.createDialogBox3(this, "", getResources().getString(R.string.calling_phone), getResources().getString(R.string.no), getResources().getString(R.string.yes), new DialogUtils.DialogOnClick() {
                        @Override
                        public void leftOnClick() {
                        }

                        @Override
                        public void rightOnClick() {
                            // Only the right-hand button dials translatorPhone through SystemUtil.
                            // The left-hand callback is empty.
                            SystemUtil.callPhone(ChatRecordDetailActivity.this, translatorPhone);
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * 每当有下拉的手势的时候，进行刷新聊天记录重新设置
     */
    public void registerListen() {
        //下拉监听
        chatRecordDetaiSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipeRankBarLayoutDirection) {
                // No anchor means the previous page was short, so no query is made and the spinner
                // is simply stopped.
                if (null != lastImMessage) {
                    mIolManager.getChatRecordFromDB(lastImMessage, limit, mRequestCallback);
                } else {
                    chatRecordDetaiSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 获取历史聊天记录的回调函数
     */
    private RequestCallback<List<IMMessage>> mRequestCallback = new RequestCallback<List<IMMessage>>() {

        @Override
        public void onSuccess(List<IMMessage> param) {
            TLog.error(param.size() + "获得聊天记录条数");
            // A fresh list is built for each page and dropped after it is handed to the adapter.
            dialogueMessages = new ArrayList<IolIMMessage>();
            // 将进行聊天的内容一条条分析出来
            for (IMMessage mIMMessage : param) {
                MsgTypeEnum msgType = mIMMessage.getMsgType();
                //文本类型的信息
                if (msgType.getValue() == MsgTypeEnum.text.getValue() && !TextUtils.isEmpty(mIMMessage.getContent())) {
                    TLog.error("文本");
                    dialogueMessage = new IolIMMessage();
                    dialogueMessage.setMessagecontent(mIMMessage.getContent());
                    dialogueMessage.setMessageType(MessageType.TEXT);
                    MsgDirectionEnum direct = mIMMessage.getDirect();
                    if (MsgDirectionEnum.In.getValue() == direct.getValue()) {
                        dialogueMessage.setMsgRec(MessageSource.INTERPRETERS);
                    } else if (MsgDirectionEnum.Out.getValue() == direct.getValue()) {
                        dialogueMessage.setMsgRec(MessageSource.USER);
                        dialogueMessage.setSendState(1);
                    }
                    //图片类型的信息
                } else if (msgType.getValue() == MsgTypeEnum.image.getValue() && !TextUtils.isEmpty(mIMMessage.getAttachment().toJson(true))) {
                    TLog.error("图片");
                    dialogueMessage = new IolIMMessage();
                    Gson gson = new Gson();
                    WYMessageAccessory wyMessageAccessory = gson.fromJson(mIMMessage.getAttachment().toJson(true), WYMessageAccessory.class);
                    TLog.error(wyMessageAccessory.toString());
                    // 文件名为图片URL的MD5值.png
                    String fileName = com.brarilin.te.police.Utils.Utils.MD5(wyMessageAccessory.getUrl()) + ".png";
                    TLog.error(AppConfig.COMPRESS_PHOTO_PATH + fileName);
                    dialogueMessage.setImageName(wyMessageAccessory.getName());
                    dialogueMessage.setImageUrl(wyMessageAccessory.getUrl());
                    dialogueMessage.setMessageType(MessageType.IMAGE);
                    MsgDirectionEnum direct = mIMMessage.getDirect();
                    // 消息接受方
                    if (MsgDirectionEnum.In.getValue() == direct.getValue()) {
                        // Incoming images point at the URL-hash file in the compressed-photo
                        // folder. Outgoing images use the attachment's own name in the same
                        // folder.
                        dialogueMessage.setLocalImageUrl(AppConfig.COMPRESS_PHOTO_PATH + "/" + fileName);
                        dialogueMessage.setMsgRec(MessageSource.INTERPRETERS);
                    } else if (MsgDirectionEnum.Out.getValue() == direct.getValue()) {//消息发送方
                        dialogueMessage.setLocalImageUrl(AppConfig.COMPRESS_PHOTO_PATH + "/" + wyMessageAccessory.getName());
                        dialogueMessage.setMsgRec(MessageSource.USER);
                        dialogueMessage.setSendState(1);
                    }
                }
                // Any other message type leaves dialogueMessage null, so it is skipped.
                if (null != dialogueMessage) {
                    // 聊天内容集合
                    dialogueMessages.add(dialogueMessage);
                }
                // Reset after each message, so a skipped message can never re-add the previous
                // entry.
                dialogueMessage = null;
            }
            // A full page sets the next anchor to param.get(0). For example, 50 of 50 keeps
            // refreshing possible, while 30 of 50 sets the anchor to null and ends paging.
            if (param.size() == limit) {
                lastImMessage = param.get(0);
            } else {
                lastImMessage = null;
            }
            TLog.error("拿到问聊天记录数量:" + dialogueMessages.size());
            dialogueAdapter.updateDataALL(dialogueMessages);
            // The chat list replaces the empty-history layout only when this page has items. An
            // empty page leaves visibility as it was.
            if (dialogueMessages.size() > 0) {
                chatRecordDetaiSwipeRefreshLayout.setVisibility(View.VISIBLE);
                chatRecordDetaiRl.setVisibility(View.GONE);
            }
            // Runs for every successful query, so both the first load and each pull leave the
            // spinner stopped.
            chatRecordDetaiSwipeRefreshLayout.setRefreshing(false);
            dialogueMessages = null;
        }

        @Override
        public void onFailed(int code) {
            // After a failed query the anchor is reset to saveIMMessage, so the next pull repeats
            // the query from the screen's opening time.
            lastImMessage = saveIMMessage;
        }

        @Override
        public void onException(Throwable exception) {
            // Handled the same way as onFailed.
            lastImMessage = saveIMMessage;
        }
    };
}
