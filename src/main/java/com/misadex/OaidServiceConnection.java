package com.misadex;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Objects;

/**
 * OAID服务连接管理器，处理广告标识符相关服务的绑定、连接及数据获取流程<br/>
 * 首要表达式: 绑定 OAID 服务并获取标识符(静态方法)
 */
public final class OaidServiceConnection implements ServiceConnection {

    /**
     * 应用全局上下文，用于服务的绑定和解绑定操作<br/>
     */
    public final Context context;

    /**
     * OAID 获取结果的回调接口，用于返回成功/失败状态<br/>
     */
    public final AdIdCallback callback;

    /**
     * OAID 提供者，用于从服务返回的 Binder 中提取 OAID 信息<br/>
     */
    public final IdProvider idProvider;

    /**
     * 构造方法，初始化连接实例的核心参数<br/>
     * 首要表达式: 初始化 OAID 服务连接对象<br/>
     * 待处理表达式:
     *   1. 上下文类型校验：判断是否为应用级上下文，效果：统一为应用级上下文<br/>
     * <br/>
     * 关联类: OaidCallback, IdProvider
     *
     * @param context 传入的上下文实例
     * @param callback OAID 回调接口实例
     * @param idProvider OAID 提取器实例
     */
    public OaidServiceConnection(Context context, AdIdCallback callback, IdProvider idProvider) {
        // 转换为应用级上下文
        this.context = context instanceof Application ? context : context.getApplicationContext();
        this.callback = callback;
        this.idProvider = idProvider;
    }

    /**
     * 静态方法，创建连接实例并执行服务绑定操作<br/>
     * 首要表达式: 绑定 OAID 服务并获取标识符(静态方法)<br/>
     * 待处理表达式:
     *   1. 服务绑定结果校验：判断 bindService 是否成功，效果：失败则抛出异常<br/>
     *   2. 异常处理：捕获绑定过程中的异常，效果：触发失败回调<br/>
     * <br/>
     * 关联类: Intent, OaidException
     *
     * @param context 上下文实例
     * @param intent 绑定服务的 Intent
     * @param callback OAID 回调接口
     * @param idProvider OAID 提取器
     */
    public static void bindAndFetch(Context context, Intent intent, AdIdCallback callback, IdProvider idProvider) {
        // The connection is itself the ServiceConnection given to bindService, so its application
        // context is the one later used to unbind it.
        OaidServiceConnection conn = new OaidServiceConnection(context, callback, idProvider);
        // A false return from bindService and any exception it throws both end in onFailure, and
        // in those cases onServiceConnected is never reached for this binding.
        try {
            // 尝试绑定服务，标志位为 BIND_AUTO_CREATE（自动创建服务）
            boolean bindResult = conn.context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            if (bindResult) {
                Objects.toString(intent);
            } else {
                // 绑定失败，释放连接后抛出自定义异常
                conn.context.unbindService(conn);
                throw new OaidException("Service binding failed");
            }
        } catch (Exception e) {
            // 异常捕获，触发失败回调
            conn.callback.onFailure();
        }
    }

    /**
     * 服务连接成功回调，从 Binder 中提取 OAID 并通过回调返回结果<br/>
     * 首要表达式: 服务连接成功，提取并返回 OAID<br/>
     * 待处理表达式:
     *   1. OAID 有效性校验：判断提取的 OAID 是否为空或空字符串，效果：无效则触发失败回调<br/>
     *   2. 资源回收：无论成功或失败，都执行服务解绑定<br/>
     *   3. 异常处理：捕获提取和回调过程中的异常，效果：触发失败回调<br/>
     * <br/>
     * 关联类: IdProvider, OaidCallback
     *
     * @param className 连接的服务组件名称
     * @param binder 服务返回的 Binder 对象
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder binder) {
        className.getClassName();
        // The catch also covers exceptions thrown from onSuccess, which then trigger onFailure
        // after onSuccess has already been called.
        try {
            // 从 Binder 提取 OAID
            String oaid = idProvider.extractId(binder);
            // Null and empty ids both count as failure, so onSuccess never receives an empty
            // string.
            if (oaid == null || oaid.length() == 0) {
                // OAID 无效，抛出自定义异常
                throw new OaidException("OAID/AAID acquire failed");
            } else {
                // 提取成功，触发成功回调
                callback.onSuccess(oaid);
            }
        } catch (Exception e) {
            // 异常捕获，触发失败回调
            callback.onFailure();
        } finally {
            // Unbinding runs after either outcome, and an unbind error is ignored so that it
            // cannot change the result already reported.
            try {
                // 解绑定服务，回收资源
                context.unbindService(this);
                className.getClassName();
            } catch (Exception e) {
                // 忽略解绑定失败异常
            }
        }
    }

    /**
     * 服务连接断开回调<br/>
     * 首要表达式: 服务连接断开<br/>
     * 待处理表达式: Null<br/>
     * 关联类: Null
     *
     * @param className 断开连接的服务组件名称
     */
    @Override
    public final void onServiceDisconnected(ComponentName className) {
        className.getClassName();
    }
}
