package com.brarilin.framework.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Picture loading through Glide.
 */
public class ImageLoader {

    public static void with(Context context, ImageView imageView, String url) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }

    public static void with(Context context, ImageView imageView, String url, int placeholderRes) {
        // The placeholder also serves as the error image, so a failed load leaves the placeholder
        // showing.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Loads a plain bitmap without Glide's cross-fade drawable, for views that draw their bitmap
     * themselves (CircleImageView).
     */
    public static void withNoInto(Context context, ImageView imageView, String url, int placeholderRes) {
        // asBitmap with a BitmapImageViewTarget hands the view a plain Bitmap instead of a
        // GlideDrawable.
        Glide.with(context).load(url).asBitmap().dontAnimate().placeholder(placeholderRes).error(placeholderRes)
                .into(new BitmapImageViewTarget(imageView));
    }
}
