/*
 * The notify bean's fields plus the reply's response code.
 */
package com.gardenor.baseclass.socket.bigclass.bean;

/**
 * 通用设置响应：通知内容前加响应码
 */
public class CommonSettingResponseBean extends CommonSettingNotifyBean {

	public int rspCode;//响应码
}
