/*
 * Carries one window-coordinate rectangle from a PhotoView to the full-screen browser through a
 * Bundle. correct shifts that rectangle in place, and the Parcelable methods write and read only
 * the rectangle.
 */
package com.easy.module.weight.imagebrower;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 缩略图在窗口中的位置和大小（PhotoView.getInfo() 取得），大图浏览用它做打开/关闭时的缩放动画。
 */
public class ImageInfo implements Parcelable {

    /** 缩略图所在窗口坐标系中的矩形 */
    final RectF mRect;

    ImageInfo(RectF rect) {
        mRect = rect;
    }

    /**
     * 缩略图不在 Activity 窗口里（例如在底部弹出的 PopupWindow 里）时，把它换算到屏幕坐标：
     * offset 是那个窗口左上角在屏幕上的位置；换算后的矩形不会落在状态栏（statusBarHeight）里。
     */
    public void correct(int[] offset, int statusBarHeight) {
        // Changes mRect in place, so a second call adds the offset again. E.g. with offset (0,
        // 800) and statusBarHeight 60, a top of 20 becomes 820; a top that ends at 30 is pushed
        // down to 60.
        mRect.offset(offset[0], offset[1]);
        if (mRect.top < statusBarHeight) {
            mRect.offset(0, statusBarHeight - mRect.top);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mRect, flags);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            // Reads with RectF's class loader, matching writeParcelable above.
            return new ImageInfo(source.readParcelable(RectF.class.getClassLoader()));
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
