/*
 * Empty class declaring no fields or methods, so it carries no data.
 */
package com.brarilin.te.common.ServiceConfigBean;

public class EnLanguageNameBean {
}
