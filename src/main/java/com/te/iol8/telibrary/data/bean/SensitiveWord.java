package com.te.iol8.telibrary.data.bean;

/**
 * Words of one level found in a message; level "1" words are masked, the others only marked.
 */
public class SensitiveWord {
    /**
     * The level is a string, so compare it with "1", not the number 1.
     */
    public String sensitiveLevel;
    public String[] sensitiveWords;
}
