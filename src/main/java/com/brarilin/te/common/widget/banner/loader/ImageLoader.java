package com.brarilin.te.common.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts the image at path (usually a URL) into one banner page.
 */
public abstract class ImageLoader {
    /**
     * path is one element of the list given to setImages, passed as is.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
