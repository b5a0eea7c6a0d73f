/*
 * Appends a clickable agreement line to a SpanUtils builder. It shows two bracketed titles in
 * blue, joined by 和 in another text colour. Clicking either title opens ProtocolActivity with that
 * agreement's title and content.
 */
package com.obvinia.eweishop.module.protocol;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.AgreementBean;

public class ProtocolSpanUtil {
    public static SpanUtils getProtocolSpan(Context context, SpanUtils spanUtils, AgreementBean agreementBean){
        spanUtils.append("《" + agreementBean.data.register_title + "》").setForegroundColor(ContextCompat.getColor(context, R.color.text_blue)).setClickSpan(new ClickableSpan() {
            // Leaving updateDrawState empty stops ClickableSpan from applying its default
            // underline and link colour, so the foreground colour set above shows.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View widget) {
                // Title and content are read from agreementBean when the span is clicked, not when
                // it is built.
                ProtocolActivity.start(context,agreementBean.data.register_title, agreementBean.data.register_content);
            }
        }).append("和").setForegroundColor(ContextCompat.getColor(context, R.color.text_w1)).append("《" + agreementBean.data.privacy_title + "》").setForegroundColor(ContextCompat.getColor(context, R.color.text_blue)).setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View widget) {
                ProtocolActivity.start(context, agreementBean.data.privacy_title,agreementBean.data.privacy_content);
            }
        });
        // The same builder that was passed in is returned with the spans appended, so callers can
        // keep chaining.
        return spanUtils;
    }
}
