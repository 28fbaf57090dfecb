package com.misadex;

import java.util.Arrays;

public class ServletMapping {
    public String servletName;
    /**
     * getPathSpecs returns this same array, so a caller that changes it changes the mapping.
     */
    public String[] pathSpecs;

    public String[] getPathSpecs() {
        return this.pathSpecs;
    }

    public String getServletName() {
        return this.servletName;
    }

    /**
     * Replaces every existing spec with just this one.
     */
    public void setPathSpec(String str) {
        this.pathSpecs = new String[]{str};
    }

    public void setServletName(String str) {
        this.servletName = str;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Null specs print as [], so an unset mapping prints []=>null.
        stringBuilder.append(this.pathSpecs == null ? "[]" : Arrays.asList(this.pathSpecs).toString());
        stringBuilder.append("=>");
        stringBuilder.append(this.servletName);
        return stringBuilder.toString();
    }
}
