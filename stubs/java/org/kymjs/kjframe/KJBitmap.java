// Stand-in for KJFrame (org.kymjs.kjframe), which is not served; written from the calls of the
// police screens (TeUtils, DialogueFragment). Own code, called members only.
// Loads pictures (http(s), file: or a plain path) off the main thread.
package org.kymjs.kjframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KJBitmap {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    private static InputStream open(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            return conn.getInputStream();
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        return new java.io.FileInputStream(path);
    }

    /** Shows the picture in the view (its image, or its background for other views). */
    public void display(final View view, final String url) {
        if (view == null || url == null || url.isEmpty()) {
            return;
        }
        view.setTag(url);
        // Each call reads and decodes the picture again, with no memory or disk cache, unlike
        // KJFrame's KJBitmap, which keeps loaded pictures cached.
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = open(url)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            if (result == null) {
                return;
            }
            main.post(() -> {
                if (!url.equals(view.getTag())) {
                    return;
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(result);
                } else {
                    view.setBackground(new BitmapDrawable(view.getResources(), result));
                }
            });
        });
    }

    /** Downloads the picture at url into the file at path. */
    public void saveImage(Context context, final String url, final String path) {
        if (url == null || path == null) {
            return;
        }
        POOL.execute(() -> {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = open(url); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                file.delete();
            }
        });
    }
}
