// Stand-in for Aurora IMUI's emoji table (not served in an android.support form): one emoji.
package cn.jiguang.imui.chatinput.emoji;

public class EmojiBean {
    public String emoji;
    /** A drawable id for the emoji, 0 when it is drawn as text. */
    public int icon;

    public EmojiBean(String emoji, int icon) {
        this.emoji = emoji;
        this.icon = icon;
    }
}
