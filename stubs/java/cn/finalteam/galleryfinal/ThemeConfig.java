/*
 * Stand-in for GalleryFinal 1.4.x (cn.finalteam:galleryfinal, not served by any registry): the
 * members the app calls. Picking runs through the system picker and camera (PickerActivity).
 */
package cn.finalteam.galleryfinal;

/**
 * Colours of the picker's screens; the system picker used here has its own look, so they are only
 * kept.
 */
public class ThemeConfig {
    private final int[] mColors;

    private ThemeConfig(int[] colors) {
        mColors = colors;
    }

    public static class Builder {
        private final int[] mColors = new int[7];

        public Builder setTitleBarBgColor(int color) {
            mColors[0] = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            mColors[1] = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            mColors[2] = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            mColors[3] = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            mColors[4] = color;
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            mColors[5] = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            mColors[6] = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(mColors.clone());
        }
    }
}
