/*
 * Runtime-retained annotation for parameters that carries a name string and an encoded flag, which
 * is false by default and can be read by reflection.
 */
package com.misadex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface EncodedName {
    String value();

    boolean encoded() default false;
}
