package com.misadex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * EncodedParam2
 *
 * 标注参数的编码方式。
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.PARAMETER)
public @interface EncodedParam2 {
	
	/**
	 * 字符串编码方式，默认 binary
	 */
	String encoding() default "binary";
}
