/*
 * Records a reflected Method with its argument list and prints them as "ClassName.method()
 * [args]".
 */
package com.misadex;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class MethodInvocation2 {
    public final List<?> arguments;
    public final Method method;

    public MethodInvocation2(Method method, List<?> list) {
        this.method = method;
        // Stores a read-only view, so the list cannot be changed through this object, though later
        // changes to the passed list still show through.
        this.arguments = Collections.unmodifiableList(list);
    }

    public Method getMethod() {
        return this.method;
    }

    @Override
    public String toString() {
        return String.format("%s.%s() %s", new Object[]{this.method.getDeclaringClass().getName(), this.method.getName(), this.arguments});
    }
}
