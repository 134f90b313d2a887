/*
 * Carries a tag's id and name through a Parcel; the write order in writeToParcel must match the
 * read order in the Parcel constructor, Id then Name.
 */
package com.syrazo.microvideo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag (channel) of a video, an item of MVInfo.TagList.
 */
public class MVTag implements Parcelable {

    private int Id;
    private String Name;

    public String getName() {
        return Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
    }

    public MVTag() {
    }

    protected MVTag(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android finds it by the name CREATOR to rebuild tags.
     */
    public static final Creator<MVTag> CREATOR = new Creator<MVTag>() {
        @Override
        public MVTag createFromParcel(Parcel source) {
            return new MVTag(source);
        }

        @Override
        public MVTag[] newArray(int size) {
            return new MVTag[size];
        }
    };
}
