// Stand-in for Aurora IMUI's emoji table (not served in an android.support form): the default emoji.
package cn.jiguang.imui.chatinput.emoji;

/** The Unicode emoticons block (U+1F600 to U+1F64F), all drawn as text (icon 0). */
public final class DefEmoticons {
    public static final EmojiBean[] sEmojiArray = new EmojiBean[0x1F64F - 0x1F600 + 1];

    static {
        for (int i = 0; i < sEmojiArray.length; i++) {
            sEmojiArray[i] = new EmojiBean(new String(Character.toChars(0x1F600 + i)), 0);
        }
    }

    private DefEmoticons() {
    }
}
