package com.misadex;

import org.eclipse.jetty.security.RunAsToken;

/**
 * Represents a run as role token.
 */
public class RoleRunAsToken implements RunAsToken {
    public final String roleName;

    /**
     * Constructor for a RoleRunAsToken.
     * 
     * @param runAsRole Name of the run as role.
     */
    public RoleRunAsToken(final String runAsRole) {
        // The name is stored as given. A null name prints as "RoleRunAsToken(null)".
        this.roleName = runAsRole;
    }

    @Override
    public String toString() {
        return "RoleRunAsToken(" + this.roleName + ")";
    }

}
