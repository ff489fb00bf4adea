/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam:galleryfinal, not served by any registry): the
 * members the app calls. Picking runs through the system picker and camera (PickerActivity).
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
