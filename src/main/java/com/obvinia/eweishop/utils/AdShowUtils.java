/*
 * Decides whether an ad or popup image is shown, keeping show counts, the last image per kind and
 * the last request time in SpManager. Each call clears the counts on a new day or a changed image,
 * then saves the current time and image before returning.
 */
package com.obvinia.eweishop.utils;

import com.blankj.utilcode.util.TimeUtils;

public class AdShowUtils {


    public static boolean isShowAdOrPop(boolean isAd, boolean isIndex, String img, int maxCount) {
        //  当前广告与最近一次广告图是否相同，局部弹窗与广告，两者不能混用图片
        String lastImg = SpManager.getAdOrIndexPopLastImg(isIndex);
        boolean isNotSameImg = true;
        if (!MyStringUtils.isTextNull(lastImg)){
            isNotSameImg = !lastImg.equals(img);
        }

        // 今天第一次打开
        boolean isNotToday = !TimeUtils.isToday(SpManager.getAdTime());
        if ( isNotToday) {
            SpManager.clearAdAndPopCount();
        }

        // 只要图片不同计数清零
        if (isNotSameImg){
            SpManager.clearAdOrPopCount(isIndex);
        }

        // 当前显示计数处理
        boolean isShow = false;
        if (isAd) {
            if (isNotSameImg) {
                SpManager.setAdOrIndexPopCount(1, isIndex);
                isShow = true;
            }else {
                int count = SpManager.getAdOrIndexPopCount(isIndex);
                // Example with maxCount 3: a new image shows and stores count 1. Repeat calls on
                // the same day show at counts 1 and 2, raising the count to 2 and then 3, and are
                // hidden once the count reaches 3.
                if (count < maxCount) {
                    SpManager.setAdOrIndexPopCount(++count, isIndex);
                    isShow = true;
                }
            }

        } else {
            // 同一天同内容的弹窗不再显示
            if (!isNotSameImg && !isNotToday){
                isShow = false;
            }else {
                isShow = true;
            }

        }

        // 保存请求广告的时间
        SpManager.setAdTime(TimeUtils.getNowMills());
        SpManager.setAdOrIndexPopLastImg(img, isIndex);
        return isShow;
    }
}
