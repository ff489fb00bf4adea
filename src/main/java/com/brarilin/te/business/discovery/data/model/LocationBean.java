/*
 * Carries one destination's id, name, description and image as four strings and turns them into a
 * Parcel and back. The Parcel constructor and writeToParcel must keep the same field order.
 * CREATOR is what Android uses to rebuild single instances and arrays from a Parcel.
 */
package com.brarilin.te.business.discovery.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One destination of the discovery page; Parcelable because the list is handed to
 * DestinationActivity in a bundle.
 */
public class LocationBean implements Parcelable {
    private String locationId;
    private String location;
    private String description;
    private String image;

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. A mismatch would not
     * fail; it would silently put values into the wrong fields.
     */
    protected LocationBean(Parcel in) {
        locationId = in.readString();
        location = in.readString();
        description = in.readString();
        image = in.readString();
    }

    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    public String getLocationId() {
        return locationId;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // 0 because the Parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationId);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeString(image);
    }
}
