/*
 * Declares an empty class named test with no members.
 */
package com.brarilin.te.business.newmain.view;

public class test {}
