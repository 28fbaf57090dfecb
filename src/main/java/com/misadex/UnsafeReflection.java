package com.misadex;

import sun.misc.Unsafe;

/**
 * 实现反射接口
 *
 */
public final class UnsafeReflection extends UnsafeAccess {
	
	/**
	 * 构造方法
	 *
	 * @param unsafe Unsafe实例
	 */
	public UnsafeReflection(Unsafe unsafe) {
		// Passes the Unsafe instance straight to UnsafeAccess; no behaviour is added.
		super(unsafe);
	}
}
