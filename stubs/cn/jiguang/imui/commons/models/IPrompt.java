// Stand-in for Aurora IMUI's message models (not served in an android.support form): a prompt message.
package cn.jiguang.imui.commons.models;

public interface IPrompt {
    String getPrompt();
}
