/*
 * Builds a four-box verification input with one underline per box, where the underlines are
 * RadioButtons in a RadioGroup so that checking one marks the box in focus. The constructor reads
 * attributes, inflates the layout into this view and runs init. init sizes the boxes, focuses the
 * first one and shows the keyboard after a 500 ms delay. Typing moves focus forward, delete in an
 * empty box clears and focuses the previous one, and every text change reports the joined text to
 * InputCompleteListener. All touches are intercepted so that a tap anywhere focuses the next box
 * to fill.
 */
package com.obvinia.eweishop.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.obvinia.eweishop.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 验证输入框
 */

public class VerifyInputView extends LinearLayout {

    private float editPadding, underlineMargin, editWidth, underlineHeight;
    private int editTextColor, underlineBgRes;

    /**
     * Entry i of mEditTexts pairs with entry i of mUnderlines, and setEditOnFocus relies on that
     * pairing when it checks an underline by index.
     */
    private ClearWatcherEditText[] mEditTexts;
    private RadioButton[] mUnderlines;
    private RadioGroup rgUnderline;
    private InputCompleteListener mCompleteListener;
    /**
     * inflate with attachToRoot true returns the root passed in, so mView is this view itself, and
     * its click listener receives the taps that onInterceptTouchEvent keeps from the children.
     */
    private View mView;

    public VerifyInputView(Context context) {
        this(context, null);
    }

    public VerifyInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        mView = LayoutInflater.from(context).inflate(R.layout.view_verify_input, this, true);
        init();
    }

    /**
     * Each index selects an entry of the VerifyInputView styleable array, and the dp defaults are
     * converted to pixels so every field is in pixels.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyInputView);
        editPadding = typedArray.getDimension(0,
                ConvertUtils.dp2px(24));
        underlineMargin = typedArray.getDimension(5,
                ConvertUtils.dp2px(0));
        editWidth = typedArray.getDimension(2,
                ConvertUtils.dp2px(62));
        underlineHeight = typedArray.getDimension(4,
                ConvertUtils.dp2px(1));
        underlineBgRes = typedArray.getResourceId(3,
                R.drawable.selector_red_gray_underline);
        editTextColor = typedArray.getColor(1,
                ContextCompat.getColor(context, R.color.text_w1));
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // init() already ran in the constructor, right after the children were inflated, so a view
        // built in code and one inflated from XML are wired the same way.
        super.onFinishInflate();
    }

    @SuppressLint("CheckResult")
    private void init() {
        ClearWatcherEditText etOne = mView.findViewById(R.id.et_one);
        ClearWatcherEditText etTwo = mView.findViewById(R.id.et_two);
        ClearWatcherEditText etThree = mView.findViewById(R.id.et_three);
        ClearWatcherEditText etFour = mView.findViewById(R.id.et_four);
        mEditTexts = new ClearWatcherEditText[]{etOne, etTwo, etThree, etFour};

        rgUnderline = mView.findViewById(R.id.ll_underline);
        LinearLayout.LayoutParams ll_underlineParams = (LayoutParams) rgUnderline.getLayoutParams();
        // The margin and height are written into the existing params object before the first
        // layout, so the underline row uses them when first measured.
        ll_underlineParams.topMargin = (int) underlineMargin;
        ll_underlineParams.height = (int) underlineHeight;

        RadioButton rbUnderlineOne = rgUnderline.findViewById(R.id.underline_one);
        RadioButton rbUnderlineTwo = rgUnderline.findViewById(R.id.underline_two);
        RadioButton rbUnderlineThree = rgUnderline.findViewById(R.id.underline_three);
        RadioButton rbUnderlineFour = rgUnderline.findViewById(R.id.underline_four);

        mUnderlines = new RadioButton[]{rbUnderlineOne, rbUnderlineTwo, rbUnderlineThree, rbUnderlineFour};

        // Gives the first box focus and checks its underline; the timer below waits 500 ms, then
        // calls showSoftInput on the main thread.
        setEditOnFocus(etOne, 0);

        // 延迟弹出软键盘
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> KeyboardUtils.showSoftInput(etOne));

        for (int i = 0; i < mEditTexts.length; i++) {
            LinearLayout.LayoutParams editParams = (LayoutParams) mEditTexts[i].getLayoutParams();
            LinearLayout.LayoutParams underlineParams = (LayoutParams) mUnderlines[i].getLayoutParams();

            // The first box gets no left margin, so with the defaults (62dp width, 24dp gap) the
            // row spans 4 × 62 + 3 × 24 = 320dp.
            if (i != 0) {
                editParams.leftMargin = (int) editPadding;
                underlineParams.leftMargin = (int) editPadding;
            }
            editParams.width = (int) editWidth;
            underlineParams.width = (int) editWidth;

            mEditTexts[i].setTextColor(editTextColor);
            mUnderlines[i].setBackgroundResource(underlineBgRes);

            // This copy of i is effectively final, so the anonymous listeners below can capture
            // it.
            int index = i;
            // 点击删除键操作
            mEditTexts[i].setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is handled, so a delete press acts once. Clearing the
                    // previous box fires its watcher with empty text, which reports false and does
                    // not move focus forward. Returning false lets the EditText still process the
                    // key.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {// 输入框为空时按删除键会获焦到上一个输入框
                        if (keyCode == KeyEvent.KEYCODE_DEL && index != 0) {
                            if (mEditTexts[index].getText().length() == 0) {
                                mEditTexts[index - 1].setText("");
                                setEditOnFocus(mEditTexts[index - 1], index - 1);
                            }
                        }
                    }
                    return false;
                }
            });

            mEditTexts[i].clearTextChangedListeners();
            mEditTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Focus moves forward whenever a box gets text. isComplete is true only when
                    // the last box becomes non-empty, so filling the third of four boxes reports
                    // the joined text with false.
                    if (s.length() > 0) {
                        if (index != mEditTexts.length - 1) {// 不是最后一个输入框，则顺序到下一个输入框
                            setEditOnFocus(mEditTexts[index + 1], index + 1);
                        }
                    }
                    if (mCompleteListener != null) {
                        if (index == mEditTexts.length - 1 && s.length() > 0) {
                            mCompleteListener.inputComplete(getVerifyText(), true);
                        } else {
                            mCompleteListener.inputComplete(getVerifyText(), false);
                        }
                    }
                }
            });
        }

        // After the loop, the first underline is the checked one, matching the focused first box.
        rgUnderline.check(rbUnderlineOne.getId());

        // 点击本控件时，获焦到下一个待输入的编辑框（已输满则为最后一个）
        mView.setOnClickListener(v -> {
            // With one character per box, an empty text focuses box 0 and two characters focus box
            // 2, the third. A full four-character text focuses box 3, because index 4 would be out
            // of range.
            int length = 0;
            String content = getVerifyText();
            if (content.length() == 0) {
                length = content.length();
            } else if (content.length() == mEditTexts.length) {
                length = content.length() - 1;
            } else {
                length = content.length();
            }
            setEditOnFocus(mEditTexts[length], length);
            KeyboardUtils.showSoftInput(mEditTexts[length]);
        });
    }

    // 获取输入框内容
    public String getVerifyText() {
        // Boxes are joined in order and empty boxes add nothing, so the length counts characters,
        // not filled boxes.
        StringBuilder sb = new StringBuilder();
        for (ClearWatcherEditText etVerifys : mEditTexts) {
            sb.append(etVerifys.getText().toString());
        }
        return sb.toString();
    }

    // 设置输入框获焦
    private void setEditOnFocus(EditText editText, int index) {
        // Focusability is set again before requestFocus, and index must be 0 to 3 so the matching
        // underline can be checked.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        rgUnderline.check(mUnderlines[index].getId());
    }

    public void setInputCompleteListener(InputCompleteListener mCompleteListener) {
        this.mCompleteListener = mCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete(String text, boolean isComplete);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this view's own onTouchEvent instead of the
        // children, so the click listener decides which box gets focus.
        return true;// 拦截事件，点击子控件也会弹出键盘
    }
}
