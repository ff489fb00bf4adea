package com.brarilin.framework.interf;

/**
 * Result of BitmapUtil.compressToAssignSize: the path of the compressed file, or the source path on
 * failure.
 */
public interface ImageCompressCallBack {
    void success(String filePath);

    /**
     * Receives the source path, not a compressed copy.
     */
    void fail(String filePath);
}
