/*
 * Two static helpers. One copies trimmed text to the system clipboard and shows a confirmation
 * toast. The other uses reflection to turn an object's own declared fields into a map from field
 * name to value.
 */
package com.obvinia.eweishop.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CommentUtils {

    /**
     * 复制内容到剪贴板
     *
     * @param context 上下文对象
     * @param text    复制的内容
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text throws on trim(). When the clipboard service is null, nothing is copied and
        // no toast appears.
        ClipData clip = ClipData.newPlainText("code", text.trim());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            PromptManager.toastInfo("内容已复制");
        }
    }


    /**
     * 将object对象中的变量和对应值，转化成Map对象<br>
     */
    public static Map convertObjToMap(Object obj) {
        Map result = new HashMap();
        // A null object gives null, not the empty map built above.
        if (obj == null) {
            return null;
        }
        // Only fields declared on the runtime class are read, static ones included; inherited
        // fields are not. A field that fails to read is logged and skipped, and the remaining
        // fields still go into the map.
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        try {
            for (int i = 0; i < declaredFields.length; i++) {
                Field f = null;
                try {
                    f = obj.getClass().getDeclaredField(declaredFields[i].getName());
                    f.setAccessible(true);
                    Object o = f.get(obj);
                    result.put(declaredFields[i].getName(), o);

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();

                } catch (IllegalArgumentException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                }
            }
        } catch (SecurityException e) {

            e.printStackTrace();
        }
        return result;
    }
}
