package com.misadex;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * 事件处理
 */
public interface EventHandler {
    /**
     * 事件处理
     *
     * @param event   事件
     * @param config  配置
     * @param context 上下文
     */
    void onEvent(TransportContext event,
                 KeyValueConfig config,
                 TransportScheduleCallback context);
}
