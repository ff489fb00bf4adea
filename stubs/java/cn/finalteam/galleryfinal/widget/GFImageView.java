/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam:galleryfinal, not served by any registry): the
 * members the app calls. Picking runs through the system picker and camera (PickerActivity).
 */
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {
    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
