/*
 * Removes all whitespace from a string, and null becomes empty; e.g. " a b\n" gives "ab".
 */
package com.app.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static String stripWhitespace(String s) {
		if (s != null) {
			String regex = "\\s*|\t|\r|\n";// 去除空格 制表符
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(s);
			s = m.replaceAll("");
		} else
			s = "";

		return s;
	}

}
