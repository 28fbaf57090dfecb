/*
 * Loads a character mapping table from a dictionary text file once, in a static initializer. The
 * result goes into a single shared ResponseData that getData returns for every instance.
 */
package com.misadex;

import java.util.List;
import java.util.Map;

public class CharacterConverter extends BaseCharacterConverter {

	/**
	 * 数据文件定义
	 */
	public static final ResponseData converter =new ResponseData();

	static {
		final Map<String, List<String>> dataMap = ResourceTableLoader.loadTable("/data/dictionary/STCharacters.txt");
		converter.setDataMap(dataMap);
		converter.setName("中国大陆简体转繁体字符数据");
	}

	@Override
	public ResponseData getData() {
		return converter;
	}
}
