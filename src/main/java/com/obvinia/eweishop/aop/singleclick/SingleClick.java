/*
 * Marks a method for single-click filtering, with the filter interval held in value() and kept at
 * runtime so it can be read reflectively.
 */
package com.obvinia.eweishop.aop.singleclick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 单击过滤的AOP注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    long value() default 1500;      // 默认单击过滤获取时间
}
