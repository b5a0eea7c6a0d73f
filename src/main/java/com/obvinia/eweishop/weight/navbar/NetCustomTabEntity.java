package com.obvinia.eweishop.weight.navbar;

/**
 * 底部导航的一个标签：文字，以及字体图标的 unicode 或选中/未选中图片的网址
 */
public interface NetCustomTabEntity {

    String getTabTitle();

    /**
     * URL of the selected image, for image tabs.
     */
    String getTabSelectedIcon();

    /**
     * URL of the unselected image, for image tabs.
     */
    String getTabUnselectedIcon();

    /**
     * Icon-font entity such as "&amp;#xe6d1;", for icon-font tabs.
     */
    String getTabIconUnicode();

    /**
     * True for an icon-font tab, false for an image tab.
     */
    boolean isIconFont();
}
