package com.misadex;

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
    void onEvent(DeliveryContext event,
                 KeyValueConfig config,
                 ScheduleCallback context);
}
