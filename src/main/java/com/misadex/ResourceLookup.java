package com.misadex;

import androidx.annotation.Nullable;

/**
 * 后端表查询
 */
public interface ResourceLookup {
    /**
     * 通过key查找服务后端
     *
     * @param key 传输后端key
     * @return {@link TransportBackend}
     */
    @Nullable
    TransportBackend lookupByKey(String key);
}
