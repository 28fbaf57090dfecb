/*
 * Fetches a DataMapDefault from ServiceLocator by its class and returns it typed as an IDataMap.
 */
package com.misadex;

import com.github.houbb.opencc4j.support.datamap.IDataMap;
import com.github.houbb.opencc4j.support.datamap.impl.DataMapDefault;

public final class ServiceLocator2 {
    public static IDataMap getService() {
        return ServiceLocator.get(DataMapDefault.class);
    }
}
