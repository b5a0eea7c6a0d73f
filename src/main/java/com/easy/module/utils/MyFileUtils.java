/*
 * Static helpers that total and delete file trees recursively and format a byte count with a unit.
 */
package com.easy.module.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件夹大小统计与删除
 */
public class MyFileUtils {

    /**
     * 文件夹（或文件）占用的字节数
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for a directory it cannot read, and that directory then adds 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除文件夹下的所有文件；deleteThisPath 为 true 时连同该文件夹一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Everything under the top path is deleted, subfolders included;
                    // deleteThisPath only decides about the top folder itself.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 字节数格式化为 B/KB/MB/GB/TB，保留两位小数
     */
    public static String formatBytesSize(long size) {
        double kb = size / 1024.0;
        // Below 1024 bytes the raw count is shown without decimals, so 500 gives 500B, while 1536
        // gives 1.50KB and 1048576 gives 1.00MB.
        if (kb < 1) return size + "B";
        double mb = kb / 1024;
        if (mb < 1) return scale(kb) + "KB";
        double gb = mb / 1024;
        if (gb < 1) return scale(mb) + "MB";
        double tb = gb / 1024;
        if (tb < 1) return scale(gb) + "GB";
        return scale(tb) + "TB";
    }

    private static String scale(double value) {
        // HALF_UP rounds 1.456 to 1.46, and toPlainString keeps the text out of exponent notation.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
