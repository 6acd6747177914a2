package net.calnovan;

import android.text.TextUtils;

public class StringWireSize {
	/**
	 * 字符串的协议长度(4byte长度 + 字符串字节 + 1byte结束符)
	 * 如果字符串为 null 或 empty 只返回 "长度+1byte结束符"
	 */
	public static int byteLength(String str) {
		// Counts bytes in the default charset. For example, "ab" gives 4+2+1 = 7, and null or
		// empty gives 5.
		return (TextUtils.isEmpty(str) ? 4 : 4 + str.getBytes().length)
				+ 1;
	}

}
