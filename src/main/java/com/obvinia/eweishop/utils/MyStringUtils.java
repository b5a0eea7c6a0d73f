/*
 * Converts strings to numbers, joins lists, checks for empty or numeric text and formats floats.
 * The int and float conversions return zero for empty or non-numeric text through checkNull. The
 * double and long conversions guard only against empty text and let parse errors propagate.
 */
package com.obvinia.eweishop.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串处理，转换工具，
 */

public class MyStringUtils {

    /**
     * 字符串转Int ， 当字符不为数字时，使用默认值，如果有值就使用该值
     * */
    public static int str2Int(String str) {
        // Non-numeric or non-integer text such as "1.5" gives 0.
        if ( checkNull(str) ) {
            return 0;
        }

        try {
            // Numeric text can still fail here, for example "3000000000", which exceeds the int
            // range. The catch turns that into 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转Float ， 当字符不为数字时，使用默认值，如果有值就使用该值
     * */
    public static float str2Float(String str) {
        if ( checkNull(str) ) {
            return 0f;
        }

        // Any text that passes isNumeric parses as a float, for example "2." gives 2.0 and ".5"
        // gives 0.5.
        return Float.parseFloat(str);
    }

    /**
     * 字符串转Double ， 为空时使用默认值，如果有值就使用该值
     * */
    public static double str2Double(String str) {
        if ( TextUtils.isEmpty(str) ) {
            return 0d;
        }
        // Text such as "abc" is not checked first, so it throws NumberFormatException to the
        // caller.
        return Double.parseDouble(str);
    }

    /**
     * 字符串转Long ， 为空时使用默认值，如果有值就使用该值
     * */
    public static long str2Long(String str) {
        if ( TextUtils.isEmpty(str) ) {
            return 0;
        }
        // Likewise, "1.5" or "abc" throws NumberFormatException here.
        return Long.parseLong(str);
    }

    /**
     * 检查正确性， 当字符不为数字时，使用默认值，如果有值就使用该值
     * */
    private static boolean checkNull(String str){

        if ( TextUtils.isEmpty(str) ){
            return true;
        }

        if (!isNumeric(str)) {
            return true;
        }
        return false;
    }

    /**
     * 拼接字符
     * */
    public static String getStringArrayText( List<String> listString){
        String stringTxt = "";
        if( listString!=null && listString.size() > 0 ){
            for (String point : listString) {
                // A comma goes before an item only once the result is non-empty, so leading empty
                // items vanish. For example, ["", "a", "b"] gives "" and then "a", then "a,b". A
                // null item is appended as "null".
                stringTxt += ( isTextNull(stringTxt) ? "":"," ) +point;
            }
        }

        return stringTxt;
    }

    public static boolean isTextNull(@Nullable CharSequence text) {
        if (text == null || "".equals(text) || text.length()==0 ) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * 判断是否为数字
     */
    public static boolean isNumeric(String str) {
        // An optional sign then digits with at most one dot, so "-", "." and "1.2.3" do not match.
        String isInteger = "^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$";
        // The pattern is compiled on every call. A null argument throws when matched, so callers
        // must check for empty text first, as checkNull does.
        Pattern pattern = Pattern.compile(isInteger);
        return pattern.matcher(str).matches();
    }

    /**
     * 转换成小数点后两位;   如果小数点第二位为0，则舍去
     * @param num
     * @return
     */
    public static String numToPoints(float num){
        // Keeps up to two decimals and drops trailing zeros, so 3.50f gives "3.5", 3.0f gives "3"
        // and 2.456f gives "2.46".
        DecimalFormat df = new DecimalFormat("0.##");

        return  df.format(num);
    }
}
