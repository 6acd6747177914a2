package com.gardenor.baseclass.socket.assignment;

/**
 * Description: 消息类型
 * <p></p>
 */
public interface MessageType {

	/**
	 * AssignmentHandler acts only on TYPE_CHAT and TYPE_WEAK_NET; other types are buffered and
	 * ignored.
	 */
	int TYPE_NOTIFY = 1;
	int TYPE_CHAT = 2;
	// 弱网提示
	int TYPE_WEAK_NET = 5;
}
