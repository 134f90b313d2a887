/*
 * Describes a channel by Id, Image and Name, and can be passed between Android components as a
 * Parcel. The Parcel constructor reads the fields in the order writeToParcel writes them: Id, then
 * Image, then Name. Changing one side without the other would shift values into the wrong fields.
 */
package com.syrazo.microvideo.api.req;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelInfo implements Parcelable {

    /**
     * Id : 1
     * Image :
     * Name : Audio
     */

    private int Id;
    private String Image;
    private String Name;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Image);
        dest.writeString(this.Name);
    }

    /**
     * Leaves Id at 0 and both strings null. CREATOR does not use this constructor; it uses the
     * Parcel constructor.
     */
    public ChannelInfo() {
    }

    protected ChannelInfo(Parcel in) {
        this.Id = in.readInt();
        this.Image = in.readString();
        this.Name = in.readString();
    }

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel source) {
            return new ChannelInfo(source);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };
}
