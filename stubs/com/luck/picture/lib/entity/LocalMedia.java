// Stand-in for PictureSelector 2.x (not served in an android.support form): one picked image.
package com.luck.picture.lib.entity;

/** path is the picked uri as a string; compressPath is a file path when compression was asked, else null. */
public class LocalMedia {
    private String path;
    private String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
