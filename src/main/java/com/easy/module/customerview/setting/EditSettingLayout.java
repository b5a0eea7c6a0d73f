/*
 * A settings row that pairs an optional title TextView with an EditText, both styled from XML
 * attributes. Each constructor chains to the three-argument one. That constructor reads the
 * attributes into fields first, then inflates the layout into this view, so findView can style the
 * children from those fields. The root_height_wrap flag is enforced in two places: findView
 * handles params already present, and setLayoutParams handles params assigned later. Callers reach
 * the input through getEditText, getText, setText and setEditTextEditable.
 */
package com.easy.module.customerview.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.weight.R;

/***
 * @desc  自定义带输入框的组件
 */

public class EditSettingLayout extends LinearLayout {

    /**
     * Replaced in initAttrs by TypedArray.getString, which returns null when title_text is absent,
     * so this field can end up null rather than empty.
     */
    private String titleText = "";
    private int titleTextColor;
    private float titleTextSize;
    /**
     * Pixel values from getDimension; zero leaves the margin and width defined in the inflated
     * layout untouched.
     */
    private float titleMarginRight = 0;
    private float titleWidth = 0;
    private boolean titleBold;
    private boolean titleShow = true;

    private String hintText = "";
    private int hintTextColor;
    private float hintTextSize;
    private boolean hintTextRight;

    private boolean rootHeightWrap;
    private EditText etText;

    /**
     * initAttrs must run before inflation and findView, because findView reads every field it
     * fills; in the other order the views would get unset defaults.
     */
    public EditSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_ed_settinglayout, this, true);
        findView(view);
    }

    public EditSettingLayout(Context context) {
        this(context, null);
    }

    public EditSettingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void findView(View root) {

        TextView tvTitle = (TextView) root.findViewById(R.id.tv_etsetting_title);
        if (titleShow) {
            // Only positive values override the layout, and the float is truncated to whole
            // pixels, so 12.6 becomes 12. The params object is edited in place, and the cast needs
            // it to be LinearLayout.LayoutParams.
            if (titleMarginRight > 0) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                params1.rightMargin = (int) titleMarginRight;
            }
            if (titleWidth > 0) {
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                params2.width = (int) titleWidth;
            }
            tvTitle.setText(titleText);
            // COMPLEX_UNIT_PX because the size is already in pixels from getDimension or sp2px.
            // For example, 14sp at a font scale of 2 is 28 px; passing it as sp would scale it
            // again to 56.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            tvTitle.setTextColor(titleTextColor);
            tvTitle.getPaint().setFakeBoldText(titleBold);

        } else {
            tvTitle.setVisibility(GONE);
        }
        
        etText = (EditText) root.findViewById(R.id.ed_etsetting_content);
        etText.setHint(hintText);
        // The edit_textcolor attribute colors the typed text, not the hint; the hint color is not
        // changed here.
        etText.setTextColor(hintTextColor);
        if (hintTextRight) {
            etText.setGravity(Gravity.RIGHT);
        }
        etText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);

        // root is this layout itself, since inflate with attachToRoot returns the parent.
        // Its params may not be set yet here; setLayoutParams applies the height when they arrive.
        if (rootHeightWrap && root.getLayoutParams() != null) {
            root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditSettingLayout);

        titleTextColor = typedArray.getColor(R.styleable.EditSettingLayout_title_textcolor, ContextCompat.getColor(context, R.color.text_w2));
        titleTextSize = typedArray.getDimension(R.styleable.EditSettingLayout_title_textsize, ConvertUtils.sp2px(14));
        titleMarginRight = typedArray.getDimension(R.styleable.EditSettingLayout_title_margin_right, 0F);
        titleWidth = typedArray.getDimension(R.styleable.EditSettingLayout_title_width, 0F);
        titleText = typedArray.getString(R.styleable.EditSettingLayout_title_text);
        titleBold = typedArray.getBoolean(R.styleable.EditSettingLayout_title_blod, false);
        titleShow = typedArray.getBoolean(R.styleable.EditSettingLayout_title_show, true);

        hintTextColor = typedArray.getColor(R.styleable.EditSettingLayout_edit_textcolor, ContextCompat.getColor(context, R.color.text_w1));
        hintTextSize = typedArray.getDimension(R.styleable.EditSettingLayout_edit_textsize, ConvertUtils.sp2px(14));
        hintText = typedArray.getString(R.styleable.EditSettingLayout_edit_hint);
        hintTextRight = typedArray.getBoolean(R.styleable.EditSettingLayout_edit_hint_right, false);

        rootHeightWrap = typedArray.getBoolean(R.styleable.EditSettingLayout_root_height_wrap, false);

        typedArray.recycle();
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (rootHeightWrap && params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        super.setLayoutParams(params);
    }

    public EditText getEditText(){
        return etText;
    }

    public String getText(){
        return etText.getText().toString();
    }

    public void setText(String text){
        etText.setText(text);
    }
    
    /**
     * Both flags are set so the rule also holds in touch mode. False stops the field from taking
     * focus, so it cannot be typed into; true restores it.
     */
    public void setEditTextEditable(boolean canEditable){
        etText.setFocusable(canEditable);
        etText.setFocusableInTouchMode(canEditable);
    }

}
