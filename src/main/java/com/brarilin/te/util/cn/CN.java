package com.brarilin.te.util.cn;

/**
 * An item listed by its Chinese name.
 */
public interface CN {
    /**
     * The name the initial is taken from; null or empty gives '#'.
     */
    String chinese();
}
