/*
 * Mutable record of one friend request: sender, reason, time, database id and a status that starts
 * as BEINVITEED. InviteMessgeDao stores the enum's ordinal, so reordering or inserting constants
 * changes the meaning of saved rows.
 */
package com.fenreto.iyao.hxsdkhelper;

/**
 * 收到的好友申请
 */
public class InviteMessage {

	public enum InviteMesageStatus {
		/** 待处理 */
		BEINVITEED,
		/** 已同意 */
		AGREED,
		/** 已拒绝 */
		REFUSED
	}

	/**
	 * Zero until InviteMessgeDao.save or getMessagesList sets the row id.
	 */
	private int id;
	private String from;
	private String reason;
	private long time;
	private InviteMesageStatus status = InviteMesageStatus.BEINVITEED;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}
}
