/*
 * TextView that draws its text with the iconfont.ttf typeface from the app assets, sharing one
 * loaded Typeface across all instances.
 */
package com.easy.module.customerview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示字体图标的 TextView：文字用 assets/iconfont.ttf 绘制，text 是图标的 unicode（如 "&#xe600;" 经 Html.fromHtml）。
 */
public class IconFontTextView extends AppCompatTextView {

    /**
     * Loaded from the first context that asks, then kept for the life of the process.
     */
    private static Typeface sIconFont;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = getIconFont(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /** 字体只读一次；缺少字体文件时保持默认字体 */
    private static Typeface getIconFont(Context context) {
        if (sIconFont == null) {
            try {
                sIconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (RuntimeException e) {
                // A failure leaves sIconFont null, so the next view that is created tries the
                // asset again.
                return null;
            }
        }
        return sIconFont;
    }
}
