/*
 * Resolves a picked Uri to a readable File, derives file names from paths or URLs, and reads or
 * writes whole streams. getFileByUri tries the path the provider reports first; if there is none,
 * it copies the content into the app cache with writeStream, under a name taken from the provider
 * or the Uri path. Read failures are logged through TLog and become null. saveFile and writeStream
 * create missing parent folders before they write. close is the shared null-tolerant closer.
 */
package com.brarilin.framework.utlis;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: file behind a picked Uri, names, stream reading and saving.
 */
public class FileUtil {

    /**
     * The file behind a file:// or content:// Uri. Content without a file path on disk is copied
     * into the app's cache; null when it cannot be read.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Any scheme other than file or content, such as http, yields null without touching the
        // resolver.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A readable on-disk path from the DATA column is returned as is, so no copy is
                // made in that case.
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && !TextUtils.isEmpty(cursor.getString(dataIndex))) {
                    File file = new File(cursor.getString(dataIndex));
                    if (file.canRead()) {
                        return file;
                    }
                }
                // Only reached when there is no usable path; the provider's display name becomes
                // the name of the cache copy.
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (RuntimeException e) {
            TLog.e("getFileByUri " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        // With no display name, the last segment of the Uri path is used; getFileName returns ""
        // for a null path, so name is never null here.
        if (TextUtils.isEmpty(name)) {
            name = getFileName(uri.getPath());
        }
        // getName keeps only the final segment, so the copy always lands directly in the cache
        // dir: "../x.png" becomes "x.png".
        name = new File(name).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "content";
        }
        // A cache file with the same name is replaced, because FileOutputStream truncates an
        // existing file.
        File copy = new File(context.getCacheDir(), name);
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            writeStream(in, copy);
            return copy;
        } catch (IOException | RuntimeException e) {
            TLog.e("getFileByUri " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Last path segment of a path or URL, without query or fragment.
     */
    public static String getFileName(String pathOrUrl) {
        if (pathOrUrl == null) {
            return "";
        }
        String name = pathOrUrl;
        // Query and fragment are cut before the last slash is searched: "/dir/pic.jpg?x=1#top"
        // gives "pic.jpg", "pic.jpg" with no slash is returned whole, and a trailing slash gives
        // "".
        int cut = name.indexOf('?');
        if (cut >= 0) name = name.substring(0, cut);
        cut = name.indexOf('#');
        if (cut >= 0) name = name.substring(0, cut);
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Reads the stream to its end and decodes the bytes as UTF-8; the stream is always closed,
     * even on failure, so callers must not use it afterwards.
     */
    public static String readInStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }

    /**
     * Writes data to path, creating missing folders; failures are logged.
     */
    public static void saveFile(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if the folders cannot be made, opening the file fails
        // and is only logged.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            TLog.e("saveFile " + e);
        } finally {
            close(out);
        }
    }

    /**
     * Copies in to target in 8 KB chunks, replacing any existing file. It closes only the output,
     * so the caller owns the input; an IOException leaves target partly written.
     */
    static void writeStream(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Null is ignored and errors from close are swallowed, so it can be called from finally blocks
     * without masking the real exception.
     */
    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
