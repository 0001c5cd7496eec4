/*
 * Identifies one message by its ID together with an integer type.
 */
package com.fenreto.iyao.entity;

public class UpdateMessageReadStateBean {
	public String msgID;
	public int messageType;
}
