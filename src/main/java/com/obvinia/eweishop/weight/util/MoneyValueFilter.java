package com.obvinia.eweishop.weight.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只允许数字和一个小数点，小数点后最多两位
 */
public class MoneyValueFilter implements InputFilter {

    /**
     * Digits, then at most one point followed by at most two digits. "12.", ".5" and "" pass.
     */
    private static final String MONEY_PATTERN = "\\d*(\\.\\d{0,2})?";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!result.matches(MONEY_PATTERN)) {
            // Rejects the edit and keeps the old text.
            return dest.subSequence(dstart, dend);
        }
        // A leading point becomes "0.", so "." is typed as "0.".
        if (result.startsWith(".") && dstart == 0 && input.startsWith(".")) {
            return "0" + input;
        }
        return null;
    }
}
