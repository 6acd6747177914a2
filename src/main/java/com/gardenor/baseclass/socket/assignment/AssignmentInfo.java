/*
 * Plain assignment record; AssignmentState lists status values 0, 1 and 2, but nothing here checks
 * status against them.
 */
package com.gardenor.baseclass.socket.assignment;

/**
 * Description: 用于记录测评信息
 * <p></p>
 */
public class AssignmentInfo {

	public String content;
	public int status;
	public long assignmentId;
	public long timestamp;

	public interface AssignmentState {
		int STATE_PENDING = 0;
		int STATE_DOING = 1;
		int STATE_DONE = 2;
	}
}
