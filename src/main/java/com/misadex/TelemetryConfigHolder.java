package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * 用于存储和管理遥测配置信息的单例类<br/>
 * 首要表达式: 获取单例实例(静态方法)
 * <br/>
 */
public final class TelemetryConfigHolder {

    /**
     * 默认遥测配置对象，用于配置为空时的默认值<br/>
     * 首要表达式: 初始化默认遥测配置(静态常量)<br/>
     * 待处理表达式: Null<br/>
     * 关联类: RootTelemetryConfiguration
     */
    public static final RootTelemetryConfiguration DEFAULT_CONFIG =
            new RootTelemetryConfiguration(0, false, false, 0, 0);

    /**
     * 单例实例，用于保证全局唯一的遥测配置持有者<br/>
     * 首要表达式: 初始化单例实例(静态变量)<br/>
     * 待处理表达式: Null<br/>
     * 关联类: TelemetryConfigHolder
     */
    @Nullable
    public static TelemetryConfigHolder instance = null;

    /**
     * 存储当前遥测配置的变量，初始为 null 表示未配置<br/>
     * 首要表达式: 初始化遥测配置变量<br/>
     * 待处理表达式: Null<br/>
     * 关联类: RootTelemetryConfiguration
     */
    @Nullable
    public RootTelemetryConfiguration config;

    /**
     * 设置遥测配置信息<br/>
     * 首要表达式: 设置遥测配置(同步方法)<br/>
     * 待处理表达式:
     *   1. 空配置处理：判断传入配置是否为空，效果：赋值默认配置<br/>
     *   2. 数值校验：判断新配置的 OooOOO() 是否大于当前配置，效果：否则不更新<br/>
     * <br/>
     * 关联类: RootTelemetryConfiguration
     *
     * @param newConfig 待设置的遥测配置，允许为空
     */
    public synchronized void setConfig(@Nullable RootTelemetryConfiguration newConfig) {
        // 处理传入配置为空的情况，直接赋值默认配置
        if (newConfig == null) {
            // A null argument always installs DEFAULT_CONFIG, replacing even a stored config whose
            // OooOOO() value is higher.
            newConfig = DEFAULT_CONFIG;
        } else if (config != null) {
            // 仅当新配置的数值更大时才更新
            if (config.getVersion() < newConfig.getVersion()) {
                config = newConfig;
            }
            return;
        }
        // 当前无配置或传入为空时直接赋值
        config = newConfig;
    }

    /**
     * 获取单例实例<br/>
     * 首要表达式: 获取单例实例(同步方法)<br/>
     * 待处理表达式:
     *   1. 实例空校验：判断单例是否已创建，效果：未创建则新建<br/>
     * <br/>
     * 关联类: TelemetryConfigHolder
     *
     * @return 存在的单例实例
     */
    @NonNull
    public static synchronized TelemetryConfigHolder getInstance() {
        // 单例空校验，未创建则初始化
        if (instance == null) {
            // Created lazily under the class lock, so concurrent first callers all get the same
            // instance.
            instance = new TelemetryConfigHolder();
        }
        return instance;
    }

    /**
     * 获取当前遥测配置<br/>
     * 首要表达式: 获取遥测配置<br/>
     * 待处理表达式: Null<br/>
     * 关联类: RootTelemetryConfiguration
     *
     * @return 当前的遥测配置，未初始化时为 null
     */
    @Nullable
    public RootTelemetryConfiguration getConfig() {
        // This is null until setConfig has run once, and never null afterwards, because setConfig
        // never stores null.
        return config;
    }
}
