// Stand-in for AndroidPicker 1.5 (not served in an android.support form): the dialog base of the wheel pickers.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A bottom dialog: a title bar (取消, title, 确定), a top line, and the wheels from makeCenterView.
 * 确定 dismisses the dialog and calls onSubmit; 取消 only dismisses it. The dialog exists from the
 * constructor on, so getWindow() can be adjusted before show().
 */
public abstract class WheelPicker {
    protected Activity activity;
    protected int textSize = 16;
    protected int textColorFocus = 0xFF0288CE;
    protected int textColorNormal = 0xFFBBBBBB;
    protected int dividerColor = 0xFF83CDE6;
    protected int labelTextColor = 0xFF0288CE;
    protected boolean cycleDisable;
    protected boolean useWeight;
    private final Dialog dialog;
    private int topLineColor = 0xFFDDDDDD;
    private int pressedTextColor;
    private boolean hasPressedTextColor;
    private int submitTextColor = 0xFF0288CE;
    private int cancelTextColor = 0xFF0288CE;
    private int submitTextSize = 14;
    private int cancelTextSize = 14;
    private int contentLeftRight;
    private int contentTopBottom;
    private int topPadding;
    private CharSequence titleText = "";
    private TextView titleView;
    private boolean built;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The wheels, built once, on the first show(). */
    protected abstract View makeCenterView();

    /** Called after 确定 dismissed the dialog. */
    protected void onSubmit() {
    }

    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorFocus, textColorNormal);
        wheelView.setDividerColor(dividerColor);
        wheelView.setCycleDisable(cycleDisable);
        return wheelView;
    }

    protected TextView createLabelView() {
        TextView labelView = new TextView(activity);
        labelView.setTextSize(textSize);
        labelView.setTextColor(labelTextColor);
        return labelView;
    }

    /** Layout params of a wheel in a row: equal widths with useWeight, else its own width. */
    protected LinearLayout.LayoutParams wheelParams() {
        return useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        if (!built) {
            dialog.setContentView(makeContentView());
            built = true;
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTextColor(int focusColor, int normalColor) {
        textColorFocus = focusColor;
        textColorNormal = normalColor;
    }

    public void setTextColor(int color) {
        textColorFocus = color;
    }

    /** In sp. */
    public void setTextSize(int size) {
        textSize = size;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /** The colour of 取消 and 确定 while pressed. */
    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        hasPressedTextColor = true;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextSize(int size) {
        submitTextSize = size;
    }

    public void setCancelTextSize(int size) {
        cancelTextSize = size;
    }

    /** Padding around the wheels, in px. */
    public void setContentPadding(int leftRight, int topBottom) {
        contentLeftRight = leftRight;
        contentTopBottom = topBottom;
    }

    /** Vertical padding of the title bar, in px. */
    public void setTopPadding(int padding) {
        topPadding = padding;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(0, topPadding, 0, topPadding);
        TextView cancel = makeButton("取消", cancelTextColor, cancelTextSize);
        cancel.setOnClickListener(v -> dismiss());
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(titleText);
        titleView.setTextColor(textColorFocus);
        TextView submit = makeButton("确定", submitTextColor, submitTextSize);
        submit.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
        topBar.addView(cancel);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(submit);
        root.addView(topBar);
        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) activity.getResources().getDisplayMetrics().density)));
        View center = makeCenterView();
        center.setPadding(contentLeftRight, contentTopBottom, contentLeftRight, contentTopBottom);
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView makeButton(String text, int color, int size) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        button.setTextColor(hasPressedTextColor ? new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, color}) : ColorStateList.valueOf(color));
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
