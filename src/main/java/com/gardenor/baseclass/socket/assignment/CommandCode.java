package com.gardenor.baseclass.socket.assignment;

/**
 * Description: Socket 测试相关的命令
 * <p></p>
 */
public class CommandCode {

	/**
	 * 开始测评
	 */
	public static final int CMD_ASSIGN_START = 0x81;
	/**
	 * 结束测评
	 */
	public static final int CMD_ASSIGN_END = 0x82;
}
