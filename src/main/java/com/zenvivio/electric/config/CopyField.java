/*
 * Marks fields for copying between entity classes; runtime retention lets reflection read each
 * field's two names while the program runs.
 */
package com.zenvivio.electric.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解实体类间字段复制
 * originName：被复制的对象对应的字段
 * targetName：需要复制的另外一个对象对应的字段
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CopyField {
    String originName() default "";

    String targetName() default "";
}
