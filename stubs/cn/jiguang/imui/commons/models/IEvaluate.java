// Stand-in for Aurora IMUI's message models (not served in an android.support form): a rating message.
package cn.jiguang.imui.commons.models;

public interface IEvaluate {
    int getRatingBarNum();
}
