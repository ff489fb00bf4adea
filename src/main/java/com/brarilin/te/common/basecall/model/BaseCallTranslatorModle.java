/*
 * An empty model class; it declares no fields or methods.
 */
package com.brarilin.te.common.basecall.model;

public class BaseCallTranslatorModle {

}
