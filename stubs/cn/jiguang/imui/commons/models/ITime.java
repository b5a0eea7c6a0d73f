// Stand-in for Aurora IMUI's message models (not served in an android.support form): a time message.
package cn.jiguang.imui.commons.models;

public interface ITime {
    String getTime();
}
