// Stand-in for AndroidPicker 1.5 (not served in an android.support form): an address area of this level.
package cn.qqtheme.framework.entity;

public class City extends Area {
}
