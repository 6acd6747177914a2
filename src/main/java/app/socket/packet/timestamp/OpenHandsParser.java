package app.socket.packet.timestamp;

import com.gardenor.baseclass.socket.openclass.HandsUpParser;

/**
 * 开课模式举手通知解析，与举手通知同一格式
 */
public class OpenHandsParser extends HandsUpParser {
}
