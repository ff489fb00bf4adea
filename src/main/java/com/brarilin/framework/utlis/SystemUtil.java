/*
 * Static helpers that share no state: most fetch a system service from the given Context and
 * return a value or act on a view. Two deal with language from different sides: getSystemLanguage
 * reads the device configuration, while switchLanguage writes the language held by BaseApplication
 * into the app's own resources.
 */
package com.brarilin.framework.utlis;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brarilin.framework.base.BaseApplication;

import java.util.List;
import java.util.Locale;

/**
 * System helpers: units, soft keyboard, contacts, process state, language, media scan.
 */
public class SystemUtil {

    public static int dip2qx(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3 dp gives
        // 4.5 + 0.5 = 5 px, and 10 dp gives 15 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void closeKey(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window; flags 0 hides
        // the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void openKey(Context context, EditText editText) {
        // Focus comes first because the input method shows only for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Name and first phone number of a contact picked from the contacts app ({name, number}), or
     * null when the contact cannot be read.
     */
    public static String[] getPhoneContacts(Context context, Uri uri) {
        Cursor cursor = null;
        Cursor phone = null;
        try {
            // The first row of the picked contact supplies the display name and the id used to
            // look up its phone rows.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phone == null || !phone.moveToFirst()) {
                return null;
            }
            String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            return new String[]{name, number};
        } catch (RuntimeException e) {
            TLog.e("getPhoneContacts " + e);
            return null;
        } finally {
            // Both cursors are closed here on every path, including the early null returns.
            if (cursor != null) cursor.close();
            if (phone != null) phone.close();
        }
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Finds the process whose pid equals this one; returns null when the list is null or holds
        // no match.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The system's language as "language_COUNTRY", e.g. "zh_CN" or "en_US".
     */
    public static String getSystemLanguage(Context context) {
        // Resources.getSystem holds the device configuration, so this reports the phone's setting
        // even after switchLanguage has changed the app's resources; a locale without a country,
        // such as plain "en", returns just the language.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * True when none of the app's processes is in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly as the package, the default main process, is checked;
            // when no such entry is listed the app counts as background.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * Lets the media store index a saved picture so the gallery shows it.
     */
    public static void scanPhoto(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Applies the app language held by BaseApplication ("zh_CN", "en_US", ...) to the app's
     * resources.
     */
    public static void switchLanguage(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof BaseApplication)) {
            return;
        }
        String language = ((BaseApplication) app).getAppLanguage();
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // "zh_CN" splits into language "zh" and country "CN"; a value without "_", such as "en",
        // gives a locale with language only.
        String[] parts = language.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = app.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
