package com.easy.module.net.listener;

/**
 * 文件上传回调，onSuccess 收到服务器返回的原始字符串。
 */
public interface OnUploadListener {

    void onStart();

    void onError();

    void onSuccess(String response);

    /**
     * @param fraction  已上传比例 0~1
     * @param totalSize 文件总大小（字节）
     */
    void progress(float fraction, long totalSize);
}
