package com.ss.util;

/**
 * 城市按拼音首字母分组
 */
public class CharacterParser {

	/** 拼音首字母, 服务器返回的城市列表以这些字母为键 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
}
