/*
 * Stores chat messages in a local SQLite table, one row per IMMessage, through a single
 * process-wide instance. On first open the helper creates the table and a (chatId, creatTime)
 * index. Writes go through toValues and reads through fromCursor, and both are tied to the COLUMNS
 * order. Saving replaces any row with the same messageID, while updates and existence checks match
 * on messageID. History is read newest first and then reversed into chronological pages.
 */
package com.brarilin.te.business.im.dao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarilin.te.business.im.dao.entity.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地聊天消息库（SQLite），每条 IMMessage 一行，以 messageID 区分
 */
public class GreenDaoManager {

    private static final String DB_NAME = "im_message.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "im_message";

    /**
     * This order fixes the indexes fromCursor reads (messageID is 0, srcVoiceMessageTime is 18)
     * and must match the IMMessage constructor's parameter order. _id is left out, so it is never
     * read back.
     */
    private static final String[] COLUMNS = {"messageID", "creatTime", "messageType", "msgDirict",
            "textContent", "readText", "imageLocalUrl", "imageSercviceUrl", "imageSendPercent",
            "voiceLocalUrl", "voiceSercviceUrl", "voiceMessageTime", "sendState", "playVoiceState",
            "myUserId", "chatId", "srcMeesageContent", "srcMeesageLocalContent", "srcVoiceMessageTime"};

    private static GreenDaoManager sInstance;

    private final SQLiteOpenHelper mHelper;

    private GreenDaoManager(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // UNIQUE on messageID is what lets addIMMessage replace an existing message.
                // SQLite allows several NULL values under UNIQUE, so messages without an id are
                // each stored as new rows. _id is the tie-breaker in history ordering.
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "messageID TEXT UNIQUE, creatTime INTEGER, messageType INTEGER, msgDirict INTEGER, "
                        + "textContent TEXT, readText TEXT, imageLocalUrl TEXT, imageSercviceUrl TEXT, "
                        + "imageSendPercent INTEGER, voiceLocalUrl TEXT, voiceSercviceUrl TEXT, "
                        + "voiceMessageTime TEXT, sendState INTEGER, playVoiceState INTEGER, myUserId TEXT, "
                        + "chatId TEXT, srcMeesageContent TEXT, srcMeesageLocalContent TEXT, "
                        + "srcVoiceMessageTime TEXT)");
                // Serves getUserMessage's equality on chatId and range on creatTime, so paging
                // does not scan the whole table.
                db.execSQL("CREATE INDEX im_message_chat ON " + TABLE + " (chatId, creatTime)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized GreenDaoManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context outlives any screen, so caching it in this static instance
            // keeps no Activity alive.
            sInstance = new GreenDaoManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 保存一条消息；同一 messageID 已存在时以新内容替换
     */
    public void addIMMessage(IMMessage message) {
        // With CONFLICT_REPLACE, SQLite deletes the old row and inserts a new one. A replaced
        // message therefore gets a new _id, and only one row is kept per non-null messageID.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(message), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 按 messageID 更新消息
     */
    public void updateIMMessage(IMMessage message) {
        // A null id is skipped because SQL equality with NULL never matches, so no row could be
        // updated.
        if (message.getMessageID() == null) {
            return;
        }
        // Only an existing row changes. If no row has this messageID, nothing is inserted, and the
        // returned row count is ignored.
        mHelper.getWritableDatabase().update(TABLE, toValues(message), "messageID = ?", new String[]{message.getMessageID()});
    }

    /**
     * 库中是否已有同一 messageID 的消息
     */
    public boolean queryHasIMMessage(IMMessage message) {
        if (message.getMessageID() == null) {
            return false;
        }
        // SELECT 1 with LIMIT 1 fetches no column data and stops at the first match, which is all
        // an existence check needs.
        Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + TABLE + " WHERE messageID = ? LIMIT 1", new String[]{message.getMessageID()});
        try {
            // moveToFirst is true exactly when the query produced at least one row.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * 取某个会话中创建时间早于 beforeTime 的最近 limit 条消息，按时间先后排列
     */
    public List<IMMessage> getUserMessage(String chatId, int limit, long beforeTime) {
        ArrayList<IMMessage> messages = new ArrayList<>();
        // Ordering newest first with LIMIT picks the latest limit rows before the cutoff, and
        // creatTime must be strictly less, so a row exactly at beforeTime is excluded. Example:
        // for times 100, 200, 300, 400 with beforeTime 350 and limit 2, this selects 300 then 200.
        // Equal times fall back to _id, so insertion order decides ties.
        Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "SELECT " + join(COLUMNS) + " FROM " + TABLE
                        + " WHERE chatId = ? AND creatTime < ? ORDER BY creatTime DESC, _id DESC LIMIT ?",
                new String[]{chatId, String.valueOf(beforeTime), String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                messages.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        // Turns the newest-first result into chronological order, so the example yields 200 then
        // 300. An empty result stays empty.
        Collections.reverse(messages);
        return messages;
    }

    /**
     * 删除某个会话的全部消息
     */
    public void clearUserHostry(String chatId) {
        // Removes every row of this chat, whichever side sent it; other chats are untouched.
        mHelper.getWritableDatabase().delete(TABLE, "chatId = ?", new String[]{chatId});
    }

    /**
     * Keys must equal the column names created in onCreate. _id is omitted so SQLite assigns it.
     */
    private static ContentValues toValues(IMMessage message) {
        ContentValues values = new ContentValues();
        values.put("messageID", message.getMessageID());
        values.put("creatTime", message.getCreatTime());
        values.put("messageType", message.getMessageType());
        values.put("msgDirict", message.getMsgDirict());
        values.put("textContent", message.getTextContent());
        values.put("readText", message.getReadText());
        values.put("imageLocalUrl", message.getImageLocalUrl());
        values.put("imageSercviceUrl", message.getImageSercviceUrl());
        values.put("imageSendPercent", message.getImageSendPercent());
        values.put("voiceLocalUrl", message.getVoiceLocalUrl());
        values.put("voiceSercviceUrl", message.getVoiceSercviceUrl());
        values.put("voiceMessageTime", message.getVoiceMessageTime());
        values.put("sendState", message.getSendState());
        values.put("playVoiceState", message.getPlayVoiceState());
        values.put("myUserId", message.getMyUserId());
        values.put("chatId", message.getChatId());
        values.put("srcMeesageContent", message.getSrcMeesageContent());
        values.put("srcMeesageLocalContent", message.getSrcMeesageLocalContent());
        values.put("srcVoiceMessageTime", message.getSrcVoiceMessageTime());
        return values;
    }

    /**
     * Reads by position, not by name, which relies on the SELECT listing its columns in COLUMNS
     * order.
     */
    private static IMMessage fromCursor(Cursor c) {
        return new IMMessage(c.getString(0), c.getLong(1), c.getInt(2), c.getInt(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getInt(8), c.getString(9),
                c.getString(10), c.getString(11), c.getInt(12), c.getInt(13), c.getString(14),
                c.getString(15), c.getString(16), c.getString(17), c.getString(18));
    }

    /**
     * Builds the comma-separated SELECT list: {"a", "b"} gives "a, b", because the separator is
     * added only before elements after the first.
     */
    private static String join(String[] columns) {
        StringBuilder builder = new StringBuilder();
        for (String column : columns) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(column);
        }
        return builder.toString();
    }
}
