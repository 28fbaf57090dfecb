package com.misadex;

/**
 * 算法Id值的提供
 */
public interface AlgoValueProvider {
	/**
	 * 获取算法ID的值
	 * @return 算法值
	 */
	int getAlgoValue();
}
