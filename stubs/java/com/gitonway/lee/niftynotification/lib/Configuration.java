/*
 * Stand-in for the NiftyNotification library (not served on Maven Central): a banner's look and
 * timing. Own code, written from the app's callers.
 */
package com.gitonway.lee.niftynotification.lib;

import android.graphics.Color;
import android.view.Gravity;

public class Configuration {

    final long animDuration;
    final long displayDuration;
    final int backgroundColor;
    final int textColor;
    final int iconBackgroundColor;
    final int textPadding;
    final int viewHeight;
    final int textLines;
    final int textGravity;

    private Configuration(Builder builder) {
        animDuration = builder.animDuration;
        displayDuration = builder.displayDuration;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        iconBackgroundColor = builder.iconBackgroundColor;
        textPadding = builder.textPadding;
        viewHeight = builder.viewHeight;
        textLines = builder.textLines;
        textGravity = builder.textGravity;
    }

    public static class Builder {
        private long animDuration = 700;
        private long displayDuration = 1500;
        private int backgroundColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private int iconBackgroundColor = Color.WHITE;
        private int textPadding = 5;
        private int viewHeight = 48;
        private int textLines = 2;
        private int textGravity = Gravity.CENTER;

        public Builder setAnimDuration(long millis) {
            animDuration = millis;
            return this;
        }

        public Builder setDispalyDuration(long millis) {
            displayDuration = millis;
            return this;
        }

        public Builder setBackgroundColor(String color) {
            backgroundColor = Color.parseColor(color);
            return this;
        }

        public Builder setTextColor(String color) {
            textColor = Color.parseColor(color);
            return this;
        }

        public Builder setIconBackgroundColor(String color) {
            iconBackgroundColor = Color.parseColor(color);
            return this;
        }

        /** In dp. */
        public Builder setTextPadding(int padding) {
            textPadding = padding;
            return this;
        }

        /** In dp. */
        public Builder setViewHeight(int height) {
            viewHeight = height;
            return this;
        }

        public Builder setTextLines(int lines) {
            textLines = lines;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            textGravity = gravity;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
