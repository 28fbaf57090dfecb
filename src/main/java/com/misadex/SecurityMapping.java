/*
 * Mutable holder pairing a name, a method string and a role list with a Jetty Constraint; the
 * getters return the public fields as stored.
 */
package com.misadex;

import org.eclipse.jetty.util.security.Constraint;

public class SecurityMapping {
        public String name;
        public Constraint constraint;
        public String method;
        public String[] roles;

    public Constraint getConstraint() {
        return constraint;
    }

    public String getName() {
        return name;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the stored array reference itself, so callers can change its entries.
     */
    public String[] getRoles() {
        return roles;
    }
}
