/*
 * Empty bean type with no fields or methods of its own.
 */
package com.obvinia.eweishop.bean.template;

public class NavBottomBean {

}
