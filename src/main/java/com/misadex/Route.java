package com.misadex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so methods can be read by reflection. method has no default and must always be
 * given.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
    /**
     * Route path
     */
    String path() default "";

    /**
     * accepted HTTP method for the path above, like
     * - HTTP POST
     * - HTTP GET
     */
    String method();

    /**
     * default is false, indicate if a method has body or not
     */
    boolean hasBody() default false;
}
