package com.blankj.utilcode.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * Stand-in for AndroidUtilCode's SpanUtils (not served in an android.support form): only the members this app calls.
 * Each setter styles the text appended last; the styles are laid on at the next append or at create().
 */
public final class SpanUtils {

    private static final int UNSET = -1;

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    private int fontSize;
    private boolean fontSizeIsDp;
    private int foregroundColor;
    private boolean foregroundSet;
    private boolean bold;
    private boolean strikethrough;
    private ClickableSpan clickSpan;

    public SpanUtils() {
        reset();
    }

    public SpanUtils append(CharSequence text) {
        apply();
        this.text = text;
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    /** Size in pixels. */
    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    /** Size in sp (scaled like dp) when isSp, else in pixels. */
    public SpanUtils setFontSize(int size, boolean isSp) {
        this.fontSize = size;
        this.fontSizeIsDp = isSp;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        this.foregroundColor = color;
        this.foregroundSet = true;
        return this;
    }

    public SpanUtils setBold() {
        this.bold = true;
        return this;
    }

    public SpanUtils setStrikethrough() {
        this.strikethrough = true;
        return this;
    }

    /** The TextView needs a LinkMovementMethod for the click to arrive. */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        return builder;
    }

    private void apply() {
        if (text == null) return;
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (fontSize != UNSET) builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, flag);
        if (foregroundSet) builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
        if (bold) builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
        if (strikethrough) builder.setSpan(new StrikethroughSpan(), start, end, flag);
        if (clickSpan != null) builder.setSpan(clickSpan, start, end, flag);
        reset();
    }

    private void reset() {
        text = null;
        fontSize = UNSET;
        fontSizeIsDp = false;
        foregroundSet = false;
        bold = false;
        strikethrough = false;
        clickSpan = null;
    }
}
