/*
 * A settings row on a RelativeLayout with a title, a description, an optional label and an arrow
 * icon, all styled from XML attributes. The three-argument constructor reads the attributes into
 * fields, inflates the layout into this view, and then styles each child from those fields in
 * findView. The fields must therefore be filled before inflation. The label view is only looked up
 * and styled when label_show is true; setLabelShow looks it up later if needed. findView adjusts
 * layout params that are already present, and setLayoutParams adjusts params assigned later.
 */
package com.easy.module.customerview.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.weight.R;

/***
 * @desc  自定义设置item布局
 */

public class SettingLayout extends RelativeLayout {

    /**
     * tvLabel stays null after construction unless label_show was true; setLabelShow fills it on
     * demand.
     */
    private ImageView ivArrow;
    private TextView tvTitle, tvDesc, tvLabel;

    /**
     * These empty strings are replaced in initAttrs by getString, which returns null for an absent
     * attribute, so the title, desc and label text can be null.
     */
    private String titleText = "";
    private int titleTextColor;
    private float titleTextSize;
    private boolean titleBold;

    private String descText = "";
    private int descTextColor;
    private float descTextSize;
    private boolean descBold;

    private String labelText = "";
    private int labelTextColor;
    private float labelTextSize;
    private boolean labelBold;
    private boolean labelShow;
    /**
     * Null when label_bg is not set; findView then leaves the label's background from the layout
     * in place.
     */
    private Drawable labelBg;

    private boolean arrowShow;
    private boolean rootHeightWrap;

    public SettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_settinglayout, this, true);
        findView(view);
    }

    public SettingLayout(Context context) {
        this(context, null);
    }

    public SettingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void findView(View root) {

        ivArrow = (ImageView) root.findViewById(R.id.iv_arrow);
        // INVISIBLE keeps the arrow's space in the layout, unlike GONE, which removes it.
        ivArrow.setVisibility(arrowShow ? VISIBLE : INVISIBLE);

        tvTitle = (TextView) root.findViewById(R.id.tv_setting_title);
        tvTitle.setText(titleText);
        // Sizes are already pixels from getDimension or sp2px, hence COMPLEX_UNIT_PX. For example,
        // the 10sp label default at a font scale of 3 is 30 px and is applied as exactly 30 px.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        tvTitle.setTextColor(titleTextColor);
        // Fake bold thickens the glyphs on the paint without switching typeface; title, desc and
        // label all default to bold.
        tvTitle.getPaint().setFakeBoldText(titleBold);

        tvDesc = (TextView) root.findViewById(R.id.tv_setting_desc);
        tvDesc.setText(descText);
        tvDesc.setTextColor(descTextColor);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        tvDesc.getPaint().setFakeBoldText(descBold);

        // When false, the label is neither looked up nor styled, so its text, color, size,
        // background and bold setting from the attributes are never applied.
        if (labelShow) {
            tvLabel = (TextView) root.findViewById(R.id.tv_setting_label);
            tvLabel.setText(labelText);
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setTextColor(labelTextColor);
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            if (labelBg != null) {
                tvLabel.setBackground(labelBg);
            }
            tvLabel.getPaint().setFakeBoldText(labelBold);
        }

        // Its params may not be set yet here; setLayoutParams applies the height when they arrive.
        if (rootHeightWrap && root.getLayoutParams() != null) {
            root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Forces WRAP_CONTENT on every params object assigned while root_height_wrap is set. This
        // covers params that arrive after findView, for example from the parent during inflation.
        if (rootHeightWrap && params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        super.setLayoutParams(params);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Defaults when an attribute is absent: title, desc and label are bold, the label size is
        // 10sp and the other sizes 14sp, the arrow is shown, the label is hidden and the height is
        // not wrapped.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingLayout);

        titleTextColor = typedArray.getColor(R.styleable.SettingLayout_title_textcolor, ContextCompat.getColor(context, R.color.text_w1));
        titleTextSize = typedArray.getDimension(R.styleable.SettingLayout_title_textsize, ConvertUtils.sp2px(14));
        titleText = typedArray.getString(R.styleable.SettingLayout_title_text);
        titleBold = typedArray.getBoolean(R.styleable.SettingLayout_title_blod, true);

        descTextColor = typedArray.getColor(R.styleable.SettingLayout_desc_textcolor, ContextCompat.getColor(context, R.color.comm_red));
        descTextSize = typedArray.getDimension(R.styleable.SettingLayout_desc_textsize, ConvertUtils.sp2px(14));
        descText = typedArray.getString(R.styleable.SettingLayout_desc_text);
        descBold = typedArray.getBoolean(R.styleable.SettingLayout_desc_blod, true);

        labelTextColor = typedArray.getColor(R.styleable.SettingLayout_label_textcolor, ContextCompat.getColor(context, R.color.a1));
        labelTextSize = typedArray.getDimension(R.styleable.SettingLayout_label_textsize, ConvertUtils.sp2px(10));
        labelText = typedArray.getString(R.styleable.SettingLayout_label_text);
        labelBold = typedArray.getBoolean(R.styleable.SettingLayout_label_blod, true);
        labelShow = typedArray.getBoolean(R.styleable.SettingLayout_label_show, false);
        labelBg = typedArray.getDrawable(R.styleable.SettingLayout_label_bg);

        arrowShow = typedArray.getBoolean(R.styleable.SettingLayout_arrow_show, true);

        rootHeightWrap = typedArray.getBoolean(R.styleable.SettingLayout_root_height_wrap, false);

        typedArray.recycle();
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * May return null when title_text was not set and setTitleText has not been called.
     */
    public String getTitleText() {
        return titleText;
    }

    /**
     * Updates both the stored field and the visible title.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        tvTitle.setText(titleText);
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public int getDescTextColor() {
        return descTextColor;
    }

    public void setDescTextColor(int color) {
        tvDesc.setTextColor(color);
    }

    public float getDescTextSize() {
        return descTextSize;
    }

    public void setDescTextSize(float descTextSize) {
        this.descTextSize = descTextSize;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
        tvDesc.setText(descText);
    }

    public boolean isDescBold() {
        return descBold;
    }

    public void setDescBold(boolean descBold) {
        this.descBold = descBold;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public float getLabelTextSize() {
        return labelTextSize;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public boolean isLabelBold() {
        return labelBold;
    }

    public void setLabelBold(boolean labelBold) {
        this.labelBold = labelBold;
    }

    public boolean isLabelShow() {
        return labelShow;
    }

    /**
     * Shown maps to VISIBLE and hidden to GONE, so a hidden label takes no space, unlike the
     * arrow. For a label that was hidden at construction, only its visibility changes here; its
     * attribute text and style were never applied.
     */
    public void setLabelShow(boolean labelShow) {
        this.labelShow = labelShow;
        // the label view is only looked up in findView when it was shown initially
        if (tvLabel == null) {
            tvLabel = (TextView) findViewById(R.id.tv_setting_label);
        }
        tvLabel.setVisibility(labelShow ? VISIBLE : GONE);
    }

    public void setArrowShow(boolean arrowShow) {
        this.arrowShow = arrowShow;
        // Hidden maps to INVISIBLE, as in findView, so the arrow's space is kept either way.
        ivArrow.setVisibility(arrowShow ? VISIBLE : INVISIBLE);
    }
}
