/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam:galleryfinal, not served by any registry): the
 * members the app calls. Picking runs through the system picker and camera (PickerActivity).
 */
package cn.finalteam.galleryfinal;

/**
 * Picker options. Only the selection limit changes what the stand-in does; edit, crop, rotate and
 * preview belong to the library's own screens, which the system picker replaces.
 */
public class FunctionConfig {
    private final boolean mEnableCamera;
    private final boolean mEnableEdit;
    private final boolean mEnableCrop;
    private final boolean mEnableRotate;
    private final boolean mCropSquare;
    private final boolean mEnablePreview;
    private final int mMutiSelectMaxSize;

    private FunctionConfig(Builder b) {
        mEnableCamera = b.mEnableCamera;
        mEnableEdit = b.mEnableEdit;
        mEnableCrop = b.mEnableCrop;
        mEnableRotate = b.mEnableRotate;
        mCropSquare = b.mCropSquare;
        mEnablePreview = b.mEnablePreview;
        mMutiSelectMaxSize = b.mMutiSelectMaxSize;
    }

    int getMutiSelectMaxSize() {
        return mMutiSelectMaxSize;
    }

    public static class Builder {
        private boolean mEnableCamera;
        private boolean mEnableEdit;
        private boolean mEnableCrop;
        private boolean mEnableRotate;
        private boolean mCropSquare;
        private boolean mEnablePreview;
        private int mMutiSelectMaxSize = 9;

        public Builder setEnableCamera(boolean enable) {
            mEnableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            mEnableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            mEnableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            mEnableRotate = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            mCropSquare = square;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            mEnablePreview = enable;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            mMutiSelectMaxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
