package com.te.iol8.telibrary.cons;

/**
 * Kinds of file the upload helpers send; they choose the key suffix and the part's content type.
 */
public class FileType {
    /**
     * Plain strings rather than an enum, so compare them with equals.
     */
    public static final String IMAGE = "image";
    public static final String VOICE = "voice";
    public static final String TEXT = "text";
}
