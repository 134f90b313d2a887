/*
 * Describes one micro video, with its tags, title, poster, size, length, address and counters, and
 * can be passed as a Parcel. Besides plain getters and setters, it joins tag names into one
 * display string. It also records and reads a like flag in the like cache from LoginCache, keyed
 * by the video Id. Finally, it can turn itself into a DownloadInfo whose remark holds this object
 * as JSON. Parcel writing and reading must keep the same field order, with the tag list first.
 */
package com.syrazo.microvideo.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrazo.microvideo.util.LoginCache;

import java.util.List;

import kiwi.framework.dollar.$;
import kiwi.framework.downloader.manager.entity.DownloadInfo;

/**
 * Description :MicroVideo bean class
 */

public class MVInfo implements Parcelable {

    /**
     * TagList : []
     * Id : 7
     * Title : MV 2
     * VideoSize : 3061734
     * Length : 00:01:25
     * Shares : 6
     * Likes : 2
     * Views : 132
     * DisplayOrder : 3
     * Top : 0
     */

    private List<MVTag> TagList;
    private int Id;
    private String Title;
    private String Poster;
    /**
     * Held as a long, so sizes beyond the int limit of 2147483647 still fit. The sample 3061734 is
     * well inside that limit.
     */
    private long VideoSize;
    /**
     * Display text such as 00:01:25, not a number of seconds, so it cannot be used for arithmetic
     * without parsing.
     */
    private String Length;
    private String VideoAddress;
    private int Shares;
    private int Likes;
    private int Views;
    private int DisplayOrder;
    private int Top;

    public List<MVTag> getTagList() {
        return TagList;
    }

    public void setTagList(List<MVTag> TagList) {
        this.TagList = TagList;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPoster() {
        return Poster;
    }

    public void setPoster(String Poster) {
        this.Poster = Poster;
    }

    public long getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(long VideoSize) {
        this.VideoSize = VideoSize;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public String getVideoAddress() {
        return VideoAddress;
    }

    public void setVideoAddress(String VideoAddress) {
        this.VideoAddress = VideoAddress;
    }

    public int getShares() {
        return Shares;
    }

    public void setShares(int Shares) {
        this.Shares = Shares;
    }

    public int getLikes() {
        return Likes;
    }

    public void setLikes(int Likes) {
        this.Likes = Likes;
    }

    public int getViews() {
        return Views;
    }

    public void setViews(int Views) {
        this.Views = Views;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public int getTop() {
        return Top;
    }

    public void setTop(int Top) {
        this.Top = Top;
    }


    /**
     * Joins tag names with single spaces and adds none at either end, so tags A, B, C yield "A B
     * C". A null or empty TagList yields the empty string.
     */
    public String getTags() {
        String tags = "";
        if (TagList != null && TagList.size() > 0) {
            for (int i = 0; i < TagList.size(); i++) {
                // The first name is appended without a separator, which keeps the result from
                // starting with a space.
                if (i == 0) {
                    tags += TagList.get(i).getName();
                } else {
                    tags += " " + TagList.get(i).getName();
                }
            }
        }

        return tags;
    }

    /**
     * 点赞
     */
    public void setLike() {
        // Stores the flag only in the local cache, under the Id as a string (key "7" for Id 7).
        // The Likes counter is left unchanged.
        LoginCache.getLikeCache().put(String.valueOf(Id), true);
    }

    /**
     * 是否点赞
     */
    public boolean isLike() {
        // Reads the key that setLike writes, so the like state is shared by every MVInfo with the
        // same Id.
        return LoginCache.getLikeCache().getBoolean(String.valueOf(Id));
    }

    /**
     * 生成下载信息
     */
    public DownloadInfo getDownloadInfo(String dirPath) {
        // The download URL is VideoAddress, the file name is Title as given and Type is set to 0.
        // The remark holds this whole object serialized to JSON, tags and counters included.
        DownloadInfo info = new DownloadInfo();
        info.setType(0);
        info.setUrl(VideoAddress);
        info.setRemark($.json().toJson(this));
        info.setFileName(Title);
        info.setParentPath(dirPath);
        return info;
    }

    @Override
    public String toString() {
        // Prints title and address joined by " - ", for example "MV 2 - " followed by the address.
        return Title + " - " + VideoAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The tag list is written first and rebuilt first with MVTag.CREATOR. A null list is
        // written as a marker and read back as null by the Parcel typed-list methods.
        dest.writeTypedList(this.TagList);
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.Poster);
        dest.writeLong(this.VideoSize);
        dest.writeString(this.Length);
        dest.writeString(this.VideoAddress);
        dest.writeInt(this.Shares);
        dest.writeInt(this.Likes);
        dest.writeInt(this.Views);
        dest.writeInt(this.DisplayOrder);
        dest.writeInt(this.Top);
    }

    public MVInfo() {
    }

    protected MVInfo(Parcel in) {
        this.TagList = in.createTypedArrayList(MVTag.CREATOR);
        this.Id = in.readInt();
        this.Title = in.readString();
        this.Poster = in.readString();
        this.VideoSize = in.readLong();
        this.Length = in.readString();
        this.VideoAddress = in.readString();
        this.Shares = in.readInt();
        this.Likes = in.readInt();
        this.Views = in.readInt();
        this.DisplayOrder = in.readInt();
        this.Top = in.readInt();
    }

    public static final Creator<MVInfo> CREATOR = new Creator<MVInfo>() {
        @Override
        public MVInfo createFromParcel(Parcel source) {
            return new MVInfo(source);
        }

        @Override
        public MVInfo[] newArray(int size) {
            return new MVInfo[size];
        }
    };
}
