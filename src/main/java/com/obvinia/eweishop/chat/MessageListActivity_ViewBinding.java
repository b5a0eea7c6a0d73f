/*
 * Binds MessageListActivity's title bar, voice-recording views and back button from its view tree.
 * The constructor looks up each view by id, assigns it to the activity's fields and wires iv_back
 * to target.back() through a debouncing click listener. unbind reverses this by clearing the
 * fields and the listener, and may run only once.
 */
package com.obvinia.eweishop.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    private View ivBackView;

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        // The window's decor view is the root, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is missing or has another type, and the
        // quoted string names the field in that error.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'rlTitle'", RelativeLayout.class);
        target.voiceTouchView = Utils.findRequiredViewAsType(source, R.id.voice_touch_view, "field 'voiceTouchView'", CardView.class);
        target.ivVoicePrompt = Utils.findRequiredViewAsType(source, R.id.iv_voice_prompt, "field 'ivVoicePrompt'", ImageView.class);
        target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
        target.tvVoicePrompt = Utils.findRequiredViewAsType(source, R.id.tv_voice_prompt, "field 'tvVoicePrompt'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        MessageListActivity target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.voiceTouchView = null;
        target.ivVoicePrompt = null;
        target.ivVolume = null;
        target.tvVoicePrompt = null;

        // Removing the listener drops its reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

    }
}
