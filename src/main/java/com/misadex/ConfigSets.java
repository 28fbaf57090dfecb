/*
 * Holds process-wide blocked and allowed host sets in volatile static fields.
 */
package com.misadex;

import java.util.HashSet;
import java.util.Set;

public abstract class ConfigSets implements Settings2 {
    public static volatile Set<String> blockedHosts = new HashSet();
    public static volatile Set<String> allowedHosts = new HashSet();
}
