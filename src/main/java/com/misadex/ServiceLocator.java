package com.misadex;

import com.github.houbb.heaven.support.instance.impl.InstanceFactory;

/**
 * 服务定位器
 */
public final class ServiceLocator {

	/**
	 * 注入依赖
	 * @param clazz
	 * @param <T>
	 * @return T 实例
	 */
	public static <T> T get(final Class<T> clazz) {
		// Delegates to the ServiceRegistry singleton, looking the service up by its class.
		return InstanceFactory.getInstance().singleton(clazz);
	}

}
