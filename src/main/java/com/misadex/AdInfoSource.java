/*
 * Declares lifecycle-managed lookups that return ServletHandler arrays, either whole or filtered
 * by class.
 */
package com.misadex;

public interface AdInfoSource extends Lifecycle2 {

    ServletHandler[] getAllModules();

    ServletHandler[] getModules();

    ServletHandler[] getModulesByType(Class<?> resource);

}
