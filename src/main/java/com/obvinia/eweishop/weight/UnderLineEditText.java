/*
 * Builds a single input row that puts an underline below optional left and right icons and labels,
 * with the EditText between them, all inflated from view_ed_underline. Each constructor chains
 * into the three-argument one, which first reads the styled attributes into fields in initAttrs
 * and then applies them to the inflated children in init, so init relies on those fields already
 * being filled. When the EditText gains or loses focus, the underline changes color. For the two
 * bare password variations, an isHide flag tracks masking and setEditTextStrHide toggles it. The
 * remaining public methods forward text, listeners and images to the inner views.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.utils.MyStringUtils;

/**
 * 输入框
 */

public class UnderLineEditText extends RelativeLayout {

    /**
     * The right icon, right label and EditText are kept as fields because public setters reach
     * them after init, while the left-side views stay local to init.
     */
    private ImageView ivRight;
    private EditText mEditText;
    private TextView tvRight;
    private TextWatcher mTextWatcher;
    /**
     * Dimensions come from TypedArray.getDimension in pixels and are cast to int when applied, so
     * any fractional part is dropped.
     */
    private float hintSize, underlineWidth, underlinePadding, leftPadding, editPaddingRight,
            leftTextPadding, drawableLeftPadding, rightPadding, rightTextPadding,
            drawableRightPadding, leftTextSize, rightTextSize, textSize;
    private String textHint, leftText, rightText, textDefault;
    private int hintColor, underlineUnfocusColor, underlineOnfocusColor,
            leftTextColor, rightTextColor, textColor;
    private Drawable drawableLeft, drawableRight;
    /**
     * inputType holds the raw attribute value and is compared against the bare password variation
     * constants, and a maxLength of -1 means no length limit is installed.
     */
    private int inputType, maxLength;
    private boolean isLeftTextBold, isRightTextBold;

    /**
     * True while a password field is shown masked; only init and setEditTextStrHide change it.
     */
    private boolean isHide = false;

    public UnderLineEditText(Context context) {
        this(context, null);
    }

    public UnderLineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs must run before init because init reads every field it fills, and inflate with
     * attachToRoot true adds the layout's views as children of this view.
     */
    public UnderLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_ed_underline, this, true);
        if (view != null) {
            init(view);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Each numeric argument selects an entry of the UnderLineEditText styleable array, and the
        // second argument is the value used when that attribute is absent; the array is recycled
        // at the end and must not be read after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderLineEditText);
        hintSize = typedArray.getDimension(6,
                context.getResources().getDimension(R.dimen.textsize_30px));
        hintColor = typedArray.getColor(5,
                ContextCompat.getColor(context, R.color.text_w2));
        textHint = typedArray.getString(23);
        underlineWidth = typedArray.getDimension(28,
                context.getResources().getDimension(R.dimen.comm_samemodule_line_height));
        underlinePadding = typedArray.getDimension(26, 0);
        underlineUnfocusColor = typedArray.getColor(27,
                ContextCompat.getColor(context, R.color.line_samemodule));
        underlineOnfocusColor = typedArray.getColor(25,
                ContextCompat.getColor(context, R.color.m));
        textColor = typedArray.getColor(21,
                ContextCompat.getColor(context, R.color.text_w1));
        textSize = typedArray.getDimension(24,
                context.getResources().getDimension(R.dimen.textsize_30px));
        editPaddingRight = typedArray.getDimension(4, 0);
        textDefault = typedArray.getString(22);

        drawableLeft = typedArray.getDrawable(0);
        drawableLeftPadding = typedArray.getDimension(1, 0);

        leftTextPadding = typedArray.getDimension(12, 0);

        leftPadding = typedArray.getDimension(8, 0);
        rightPadding = typedArray.getDimension(15, 0);

        leftText = typedArray.getString(9);
        leftTextColor = typedArray.getColor(11,
                ContextCompat.getColor(context, R.color.text_w1));
        leftTextSize = typedArray.getDimension(13,
                context.getResources().getDimension(R.dimen.textsize_30px));
        isLeftTextBold = typedArray.getBoolean(10, false);

        drawableRight = typedArray.getDrawable(2);
        drawableRightPadding = typedArray.getDimension(3, 0);

        rightTextPadding = typedArray.getDimension(19, 0);

        rightText = typedArray.getString(16);
        rightTextColor = typedArray.getColor(18,
                ContextCompat.getColor(context, R.color.text_w1));
        rightTextSize = typedArray.getDimension(20,
                context.getResources().getDimension(R.dimen.textsize_30px));
        isRightTextBold = typedArray.getBoolean(17, false);

        inputType = typedArray.getInt(7,
                InputType.TYPE_CLASS_TEXT);
        maxLength = typedArray.getInt(14, -1);

        typedArray.recycle();
    }

    private void init(View view) {
        ImageView ivLeft = view.findViewById(R.id.iv_left);
        TextView tvLeft = view.findViewById(R.id.tv_left);
        LinearLayout ll_edit = view.findViewById(R.id.ll_edit);
        View viewRightDivider = view.findViewById(R.id.view_right_divider);
        ivRight = view.findViewById(R.id.iv_right);
        tvRight = view.findViewById(R.id.tv_right);
        mEditText = view.findViewById(R.id.edittext);
        View viewLine = view.findViewById(R.id.view_underline);

        // 左侧图标
        if (drawableLeft != null) {
            ivLeft.setVisibility(VISIBLE);
            LinearLayout.LayoutParams ivLeftParams = (LinearLayout.LayoutParams) ivLeft.getLayoutParams();
            // The margin is written into the existing params object, and since this runs before
            // the first layout pass, the new gap is used when the row is first measured.
            ivLeftParams.rightMargin = (int) drawableLeftPadding;
            ivLeft.setImageDrawable(drawableLeft);
        }

        // 左侧文字
        if (!MyStringUtils.isTextNull(leftText)) {
            tvLeft.setVisibility(VISIBLE);
            LinearLayout.LayoutParams ivLeftParams = (LinearLayout.LayoutParams) tvLeft.getLayoutParams();
            ivLeftParams.rightMargin = (int) leftTextPadding;
            tvLeft.setTextColor(leftTextColor);
            // COMPLEX_UNIT_PX is used because the size is already in pixels; passing it as sp
            // would scale it a second time.
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
            tvLeft.setText(leftText);
            tvLeft.setTypeface(Typeface.defaultFromStyle(isLeftTextBold ? Typeface.BOLD : Typeface.NORMAL));
        }

        // 右侧图标
        if (drawableRight != null) {
            ivRight.setVisibility(VISIBLE);
            LinearLayout.LayoutParams ivLeftParams = (LinearLayout.LayoutParams) ivRight.getLayoutParams();
            ivLeftParams.leftMargin = (int) drawableRightPadding;
            ivRight.setImageDrawable(drawableRight);
        }

        // 右侧文字
        if (!MyStringUtils.isTextNull(rightText)) {
            tvRight.setVisibility(VISIBLE);
            LinearLayout.LayoutParams ivLeftParams = (LinearLayout.LayoutParams) tvRight.getLayoutParams();
            ivLeftParams.leftMargin = (int) rightTextPadding;
            tvRight.setTextColor(rightTextColor);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            tvRight.setText(rightText);
            tvRight.setTypeface(Typeface.defaultFromStyle(isRightTextBold ? Typeface.BOLD : Typeface.NORMAL));
        }

        // 分隔线
        viewRightDivider.setVisibility(drawableRight != null && !MyStringUtils.isTextNull(rightText) ?
                VISIBLE : GONE);

        // 输入框下划线
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) viewLine.getLayoutParams();
        // underlineWidth becomes the underline view's height, that is its thickness, and
        // underlinePadding becomes the gap above it.
        layoutParams.height = (int) underlineWidth;
        layoutParams.topMargin = (int) underlinePadding;

        // 输入框基本属性
        ll_edit.setPadding((int) leftPadding, 0, (int) rightPadding, 0);

        mEditText.setHintTextColor(hintColor);
        // This replaces the EditText's padding on all four sides, leaving only the right padding
        // from the attribute.
        mEditText.setPadding(0, 0, (int) editPaddingRight, 0);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mEditText.setTextColor(textColor);
        // The underline color is only set here, so until the field first gains or loses focus the
        // line keeps whatever background the layout gave it.
        mEditText.setOnFocusChangeListener((view1, b) -> {
            if (b) {
                viewLine.setBackgroundColor(underlineOnfocusColor);
            } else {
                viewLine.setBackgroundColor(underlineUnfocusColor);
            }
        });
        // 设置hint字号
        if (textHint != null) {
            // The span covers the whole hint and uses pixels (dip false), so the hint can differ
            // in size from typed text, e.g. a 24px hint over 30px input.
            SpannableString spannableString = new SpannableString(textHint);
            Object absoluteSizeSpan = new AbsoluteSizeSpan((int) hintSize, false);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditText.setHint(new SpannedString(spannableString));
        }

        // The default text is set only when isTextNull reports it as present, so an absent
        // attribute leaves the field empty.
        if (!MyStringUtils.isTextNull(textDefault)) {
            mEditText.setText(textDefault);
        }

        // A value equal to a bare variation has no class bits, so the matching class is ORed in:
        // TYPE_TEXT_VARIATION_PASSWORD becomes a masked text field. Any other value is applied
        // unchanged and turns off the show/hide toggle.
        if (inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD) { // 数字密码，可显示/隐藏
            mEditText.setInputType(inputType | InputType.TYPE_CLASS_NUMBER);
            isHide = true;
        } else if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) { // 普通密码，可显示/隐藏
            mEditText.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
            isHide = true;
        } else {
            mEditText.setInputType(inputType);
            isHide = false;
        }
        // setFilters replaces the whole filter array, so any filters set earlier on this EditText
        // are dropped.
        if (maxLength != -1) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            mEditText.setFilters(filters);// 设置最大字数
        }
    }

    /**
     * Neither the inputType field nor isHide changes, so setEditTextStrHide keeps acting on the
     * type declared in the attributes.
     */
    public void setInputType(int inputType) {
        if (mEditText != null) {
            mEditText.setInputType(inputType);
            postInvalidate();
        }
    }

    // 添加输入框内容监听
    public void addTextChangeListener(TextWatcher textWatcher) {
        // Only the latest watcher is remembered, so after a second call the earlier watcher stays
        // attached and removeTextChangeListener can no longer detach it.
        mTextWatcher = textWatcher;
        if (mEditText != null) {
            mEditText.addTextChangedListener(mTextWatcher);
        }
    }

    // 移除输入框内容监听
    public void removeTextChangeListener() {
        // Detaches only the watcher stored by the last addTextChangeListener call.
        if (mTextWatcher != null) {
            mEditText.removeTextChangedListener(mTextWatcher);
        }
    }

    public String getText() {
        // Surrounding whitespace is trimmed, and an empty string is returned when the EditText was
        // not found.
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    /**
     * The resource id is resolved to a string through this view's context before it is set.
     */
    public void setText(@StringRes int stringId) {
        mEditText.setText(getContext().getString(stringId));
    }

    public void setRightDrawable(@DrawableRes int drawableId) {
        ivRight.setImageResource(drawableId);
    }

    /**
     * setRightDrawableHideListener installs its own click listener on the same icon and so
     * replaces one set here.
     */
    public void setRightImageListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void setRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Does nothing unless the attribute type was a bare password variation. For a masked numeric
     * password, a call sets plain TYPE_CLASS_NUMBER so digits show, and the next call restores the
     * variation. After each switch the cursor is moved to the end of the text.
     */
    public void setEditTextStrHide() {
        if (inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD) { // 数字密码
            isHide = !isHide;
            mEditText.setInputType(isHide ? (InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER) :
                    InputType.TYPE_CLASS_NUMBER);
            mEditText.setSelection(mEditText.getText().length());//设置光标位置
        } else if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) { // 普通密码
            isHide = !isHide;
            mEditText.setInputType(isHide ? (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) :
                    InputType.TYPE_CLASS_TEXT);
            mEditText.setSelection(mEditText.getText().length());//设置光标位置
        }
    }

    public boolean isEditTextStrHide() {
        return isHide;
    }

    /**
     * Turns the right icon into a clear button, but only when a right drawable was given. The icon
     * is hidden while the field is empty and shown once text exists. Tapping it sets empty text,
     * which fires the watcher with length 0 and hides the icon again. Each call attaches one more
     * watcher.
     */
    public void setRightDrawableHideListener() {
        if (drawableRight != null) {
            ivRight.setVisibility(GONE);
            ivRight.setOnClickListener(view -> mEditText.setText(""));
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ivRight.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                }
            });
        }
    }
}
