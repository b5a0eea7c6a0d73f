/*
 * Carries a comment id, item id, activity id and the isSecKill flag between Android components as
 * a Parcelable.
 */
package com.obvinia.eweishop.module.item.comment.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentDetailBean implements Parcelable {
    public String commentId;
    public String itemId;
    public String activityId;
    public boolean isSecKill;

    public CommentDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; changing one
        // order without the other would shift every value.
        dest.writeString(this.commentId);
        dest.writeString(this.itemId);
        dest.writeString(this.activityId);
        // The boolean travels as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.isSecKill ? (byte) 1 : (byte) 0);
    }

    protected CommentDetailBean(Parcel in) {
        this.commentId = in.readString();
        this.itemId = in.readString();
        this.activityId = in.readString();
        this.isSecKill = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommentDetailBean> CREATOR = new Parcelable.Creator<CommentDetailBean>() {
        @Override
        public CommentDetailBean createFromParcel(Parcel source) {
            return new CommentDetailBean(source);
        }

        @Override
        public CommentDetailBean[] newArray(int size) {
            return new CommentDetailBean[size];
        }
    };
}
