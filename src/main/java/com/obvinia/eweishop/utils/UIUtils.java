/*
 * Static helpers for Android views and text: styled price and character spans, soft-keyboard
 * toggling, image and video sizing, animated visibility changes, and skin-aware drawables. Apart
 * from getVideoSize calling rethrow, the methods do not call each other and keep no state; each
 * works only on the arguments and views passed in. Price formatting splits the number at its
 * decimal point and sizes the integer and fraction parts separately through SpanUtils.
 * getVideoSize returns null on ordinary failures and uses rethrow to pass other throwables through
 * unchanged.
 */
package com.obvinia.eweishop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.obvinia.eweishop.R;

import java.util.HashMap;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class UIUtils {

    /**
     * 以字符串为格式，改变指定位置字符的大小和颜色
     *
     * @param text      文本
     * @param textSize  字体大小
     * @param color     颜色
     * @param start     开始位置
     * @param end       结束位置
     * @param textStyle 字体类型，普通、粗体等
     * @return
     */
    public static SpannableStringBuilder changeTextViewCharStyle(String text, int textSize,
                                                                 int color, int textStyle, int start, int end) {

        // start and end must lie within text, or setSpan throws IndexOutOfBoundsException;
        // textSize is in pixels because TextAppearanceSpan takes pixel sizes.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // No font family and no link colour are passed. SPAN_EXCLUSIVE_INCLUSIVE makes text
        // inserted right at end take the style, while text inserted at start does not.
        style.setSpan(new TextAppearanceSpan(null, textStyle, textSize, ColorStateList.valueOf(color),
                null), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;

    }

    /**
     * 特殊格式的价格显示：[ . ]符号左右侧的字号可不同
     * 例："¥ 99.22"、"¥ 250.00"
     */
    public static SpannableStringBuilder handlerPriceFontSize(String price, int leftSize, int rightSize) {
        // A null price is shown as "¥ 0".
        if (price == null)
            price = "0";
        String[] strs = null;
        if (price.contains(".")) {
            // split drops trailing empty parts, so "250." yields only ["250"] and the dot
            // disappears from the output.
            strs = price.split("\\.");
        }

        // The currency sign uses leftSize, the same size as the fraction, so the integer part at
        // rightSize stands out.
        SpanUtils span = new SpanUtils().append("¥ ").setBold().setFontSize(leftSize);
        if (strs == null) {
            span.append(price).setBold().setFontSize(rightSize);
        } else {
            if (strs.length > 1) {
                // Example: "99.22" shows "¥ " and ".22" at leftSize and "99" at rightSize. For
                // "1.2.3", only "1" and "2" are used, giving "1.2".
                span.append(strs[0]).setBold().setFontSize(rightSize)
                        .append(String.format(".%s", strs[1])).setBold().setFontSize(leftSize);
            } else {
                span.append(strs[0]).setBold().setFontSize(rightSize);
            }
        }
        return span.create();
    }

    public static SpannableStringBuilder handlerPriceFontSizeRange(List<String> prices, int leftSize, int rightSize) {
        // prices must hold at least two entries, minimum first and maximum second; any further
        // entries are ignored.
        String minStr = prices.get(0);
        String maxStr = prices.get(1);
        String[] strs1 = null;
        String[] strs2 = null;
        if (minStr.contains(".")) {
            strs1 = minStr.split("\\.");
        }
        if (maxStr.contains(".")) {
            strs2 = maxStr.split("\\.");
        }

        SpanUtils span = new SpanUtils().append("¥ ").setBold().setFontSize(leftSize);
        // If either bound has no dot, both bounds are printed as one segment; for example,
        // ["10","12.50"] gives "¥ 10-12.50", all at rightSize.
        if (strs1 == null || strs2 == null) {
            span.append(minStr + "-" + maxStr).setBold().setFontSize(rightSize);
            return span.create();
        }
        //小数点后没有内容
        if (!(strs1.length > 1 && strs2.length > 1)) {
            // Reached when a bound ends in a bare dot such as "10.", whose split keeps only the
            // integer part; for example, ["10.","12.5"] gives "¥ 10-12" with both fractions
            // dropped.
            span.append(strs1[0] + "-" + strs2[0]).setBold().setFontSize(rightSize);
        } else {
            // Example: ["9.90","19.90"] renders "9" and "19" at rightSize and ".90" twice at
            // leftSize.
            span.append(strs1[0]).setFontSize(rightSize)
                    .append(String.format(".%s", strs1[1])).setFontSize(leftSize)
                    .append("-")
                    .append(strs2[0]).setFontSize(rightSize)
                    .append(String.format(".%s", strs2[1])).setFontSize(leftSize)
                    .setBold();
        }
        return span.create();
    }

    /**
     * 在字符串中每隔 num 位插入指定字符串
     *
     * @param str    要改变的字符串
     * @param num    每num位插入
     * @param insert 要插入的字符串
     * @return
     */
    public static String appendStr(final String str, int num, String insert) {
        StringBuilder sb = new StringBuilder(str);
        // A string of num characters or fewer is returned unchanged, so no trailing separator is
        // ever added.
        if (sb.length() > num) {
            // The step of num+1 moves past the character just inserted, so groups of num hold only
            // when insert is one character long; num must be positive. Example: ("1234567890", 4,
            // " ") gives "1234 5678 90".
            for (int i = num; i < sb.length(); i = i + num + 1) {
                sb.insert(i, insert);
            }
        }
        return sb.toString();
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }

    }

    /**
     * 隐藏键盘
     *
     * @param target
     * @param activity
     */
    public static void hideKeyboard(View target, Activity activity) {
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            // Visibility is checked on the activity, but the hide request goes through the given
            // view.
            KeyboardUtils.hideSoftInput(target);
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(Activity activity) {
        if (!KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.showSoftInput(activity);
        }

    }

    public static String handlePlusOrReduce(String s) {
        try {
            // Only values that parse above zero gain a sign: "5" becomes "+5", while "0", "-3" and
            // non-numeric text come back unchanged.
            if (Float.valueOf(s) > 0) {
                s = "+" + s;
            }
        } catch (NumberFormatException e) {
            // not a number, return unchanged
        }
        return s;
    }

    /**
     * 获取按比例显示的图片高度
     * 由图片的实际尺寸及显示的宽度计算图片显示的高度
     *
     * @param imageWidth  图片宽
     * @param imageHeight 图片高
     */
    public static int getImageHeight(int imageWidth, int imageHeight) {
        //图片高度与宽度之间的比例
        float proportion = 1.0f * imageHeight / imageWidth;
        // Scales the image to the full screen width and keeps its aspect ratio; for example, an
        // 800x600 image on a 1080-pixel-wide screen gives 0.75 × 1080 = 810. imageWidth must be
        // non-zero.
        return (int) (proportion * ScreenUtils.getScreenWidth());
    }

    /**
     * 手动设置正方形 view 的宽高
     *
     * @param view 按照正方形显示的view
     * @param size 边长
     */
    public static void setViewLayoutParams(final View view, final int size) {
        // Edits the view's existing LayoutParams in place, so the view must already have params;
        // the new size takes effect on the next layout pass.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
    }

    /**
     * 获取视频的尺寸
     *
     * @param videoUrl 视频的 url
     */
    public static float[] getVideoSize(String videoUrl) {
        try {
            // Index 0 holds the width and index 1 the height, both parsed from the retriever's
            // metadata strings.
            final float[] wh = new float[2];
            float width;
            float height;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                // An empty URL skips setDataSource, but the extraction below still runs.
                if (TextUtils.isEmpty(videoUrl)) {
                    // Do nothing
                } else {
                    // These headers go with the request for a remote URL; here that is only a
                    // fixed User-Agent string.
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put(
                            "User-Agent",
                            "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                    mmr.setDataSource(videoUrl, headers);
                }

                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //视频时长
                String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); //宽
                String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); //高
                width = MyStringUtils.str2Float(widthStr);
                height = MyStringUtils.str2Float(heightStr);
                wh[0] = width;
                wh[1] = height;
            } catch (Exception ex) {
                // Any exception while setting the source or reading metadata yields null instead
                // of a size, so callers must handle null.
                return null;
            } finally {
                // Runs on both the success path and the null-return path, so the native retriever
                // is released whichever way the block exits.
                mmr.release();
            }
            return wh;
        } catch (Throwable e) {
            // Only throwables that escape the inner block reach here, such as Errors or a failure
            // in the retriever's constructor or release; they are rethrown unchanged.
            throw rethrow(e);
        }
    }

    /**
     * 设置 view 的显示和消失, 带动画
     * 由于是 setVisibility 所以不受控布局里所占的位置了
     *
     * @param isVisible true 为显示，false 为消失
     * @param views     view 的集合
     */
    public static void setViewVisibleOrGoneAnimate(Context c, boolean isVisible, View... views) {
        for (View v : views) {
            // Each view gets a freshly loaded animation chosen by isVisible; the animation starts
            // before the visibility flag changes.
            v.startAnimation(AnimationUtils.loadAnimation(c,
                    isVisible ? R.anim.view_visible_anim : R.anim.view_gone_anim));
            v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 改变背景图背景颜色
     *
     * @param view     View
     * @param colorStr 颜色值
     */
    public static void changeDrawableBgColor(View view, String colorStr) {
        ((GradientDrawable) view.getBackground()).setColor(Color.parseColor(colorStr));
    }

    /**
     * 改变背景图描边颜色
     *
     * @param view     View
     * @param colorStr 颜色值
     */
    public static void changeDrawableStrokeColor(View view, String colorStr) {
        ((GradientDrawable) view.getBackground()).setStroke(ConvertUtils.dp2px(1), Color.parseColor(colorStr));
    }

    /**
     * 皮肤大部分适配可以从 xml 中获取颜色，如果在 java 代码中使用
     * Resources#getDrawable 获取 drawable 就没办法适配了，所以有了此方法
     */
    public static Drawable getSkinDrawable(@DrawableRes int id) {
        // Resolves the drawable through the skin library, so it follows the active skin instead of
        // the app's default resources.
        return SkinResourcesUtils.getDrawable(id);
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, is thrown without
        // a throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(e); the method never returns normally.
        throw (T) thrown;
    }

}
