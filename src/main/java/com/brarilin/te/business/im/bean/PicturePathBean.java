/*
 * Pairs a local file path with a remote URL for one picture and can travel between components
 * inside a Parcel. writeToParcel writes localPath then urlPath, and the Parcel constructor reads
 * them back in that same order.
 */
package com.brarilin.te.business.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片的本地路径和网络地址
 */
public class PicturePathBean implements Parcelable {
    private String localPath;
    private String urlPath;

    public PicturePathBean(String localPath, String urlPath) {
        this.localPath = localPath;
        this.urlPath = urlPath;
    }

    /**
     * Must read in the same order writeToParcel writes. Reordering only one side swaps the local
     * path and the URL without any error.
     */
    protected PicturePathBean(Parcel in) {
        localPath = in.readString();
        urlPath = in.readString();
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(urlPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicturePathBean> CREATOR = new Creator<PicturePathBean>() {
        @Override
        public PicturePathBean createFromParcel(Parcel in) {
            return new PicturePathBean(in);
        }

        @Override
        public PicturePathBean[] newArray(int size) {
            return new PicturePathBean[size];
        }
    };
}
