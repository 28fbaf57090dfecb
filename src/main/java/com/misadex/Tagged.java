/*
 * Documented method annotation retained at runtime, so it can be read through reflection; its
 * optional string value defaults to empty.
 */
package com.misadex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({java.lang.annotation.ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Tagged {
    String value() default "";
}
