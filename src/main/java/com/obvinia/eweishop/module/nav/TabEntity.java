/*
 * Holds one bottom-bar entry for NetCommonTabLayout: a title plus either an icon-font code or a
 * pair of selected and unselected image URLs. isIconFontType tells the bar which kind to use, and
 * NavActivity fills the unused kind with empty strings.
 */
package com.obvinia.eweishop.module.nav;

import com.obvinia.eweishop.weight.navbar.NetCustomTabEntity;

/**
 * 底部导航栏
 *
 */
public class TabEntity implements NetCustomTabEntity {


    public String title;
    public String selectedIcon;
    public String unSelectedIcon;
    public String iconUnicode;
    public boolean isIconFontType;

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public String getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    @Override
    public String getTabIconUnicode() {
        return iconUnicode;
    }

    @Override
    public boolean isIconFont() {
        return isIconFontType;
    }

    /**
     * Arguments run title, selected URL, unselected URL, unicode, then the flag; NavActivity
     * passes selectedImgUrl before imgUrl to match.
     */
    public TabEntity(String title, String selectedIcon, String unSelectedIcon, String iconUnicode, boolean isIconFontType) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.iconUnicode = iconUnicode;
        this.isIconFontType = isIconFontType;
    }
}
