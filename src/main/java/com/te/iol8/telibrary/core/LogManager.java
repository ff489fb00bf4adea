/*
 * Singleton for error-log work. createLog fills a LogBean with the app key and flow id and writes
 * through FileUtil. uploadAndroidLog uploads text to Qiniu with the configured token and reports
 * the outcome to the sender of an incoming Smack message. After a successful upload the sender
 * receives the file size in bytes, then a link made of the configured base URL and the key from
 * the upload response; after a failure, a failure notice.
 */
package com.te.iol8.telibrary.core;

import com.te.iol8.telibrary.cons.FileType;
import com.te.iol8.telibrary.data.bean.LogBean;
import com.te.iol8.telibrary.data.http.ApiClientHelper;
import com.te.iol8.telibrary.interf.ApiProgressListener;
import com.te.iol8.telibrary.utils.FileUtil;
import com.te.iol8.telibrary.utils.TLog;

import java.io.File;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误日志调用类
 */
public class LogManager {

    private static LogManager instance;

    private Message logmessage;//消息实体

    private File logfile;//文件实体

    private String logfilePath;

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static LogManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LogManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new LogManager();
            return instance;
        }

    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private LogManager() {

    }

    //创建日志 执行写入文件操作
    public void createLog() {

        LogBean logBean = new LogBean();

        logBean.setAppkey(IolConfig.mAppKey);

        logBean.setFlowid(IolManager.getInstance().getFlowId());

        FileUtil.writeLogs("test", "");

    }

    //把文件内容上传到七牛平台
    public void uploadAndroidLog(final Message message, final File file, final String uploadKey) {
        // message and file are used only inside the callbacks; message must have a sender, and
        // file supplies only its length.
        ApiClientHelper.getInstance().upLoadText(IolConfig.qiNiuToken, FileType.TEXT, uploadKey, new ApiProgressListener() {
            @Override
            public void successDo(String result, int statusCode, Stanza message_res) {
                TLog.log("上传成功");


                //将文件大小发送给消息发送者
                ConnectionManager.getInstance().sendMessage(message.getFrom().toString(),file.length() + " B");
                // If the result is not JSON or has no key field, key stays empty and the link sent
                // is just qiNiuBaseUrl.
                String key = "";

                try {
                    key = new JSONObject("" + result).getString("key");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //发送七牛链接
                ConnectionManager.getInstance().sendMessage(message.getFrom().toString(), IolConfig.qiNiuBaseUrl + key);
            }

            @Override
            public void errorDo() {
                TLog.log("上传失败");
                //上传七牛失败
                ConnectionManager.getInstance().sendMessage(message.getFrom().toString(), "上传七牛失败");
            }

            @Override
            public void progress(int progress) {

            }
        });

    }

}
