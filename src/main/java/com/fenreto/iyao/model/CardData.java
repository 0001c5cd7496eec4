/*
 * Data holder for one published card: its id, its text content as IyaoPublishData, a coordinate
 * pair, publish time, and counters for checks and responses, plus the publishing user. It has no
 * logic; fields stay null or zero until set, and the names cardInfo and publishUser match the JSON
 * keys that SquareFragment reads.
 */
package com.fenreto.iyao.model;

/**
 * 卡片模型数据
 */
public class CardData {
	private String cardID;
	private IyaoPublishData cardInfo;
	private double longitude; //经度坐标  
	private double latitude;//纬度坐标 
	/**
	 * Kept as the raw text received; it is never parsed here.
	 */
	private String publishTime;
	private int effectiveTime;
	private int checkTimes;
	/**
	 * Whole-number totals that default to 0 when a field is absent.
	 */
	private int respondTimes; 
	private UserData publishUser;
	
	public UserData getPublishUser() {
		return publishUser;
	}
	public void setPublishUser(UserData publishUser) {
		this.publishUser = publishUser;
	}
	public String getCardID() {
		return cardID;
	}
	public void setCardID(String cardID) {
		this.cardID = cardID;
	}
	public IyaoPublishData getCardInfo() {
		return cardInfo;
	}
	public void setCardInfo(IyaoPublishData cardInfo) {
		this.cardInfo = cardInfo;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public int getEffectiveTime() {
		return effectiveTime;
	}
	public void setEffectiveTime(int effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
	public int getCheckTimes() {
		return checkTimes;
	}
	public void setCheckTimes(int checkTimes) {
		this.checkTimes = checkTimes;
	}
	public int getRespondTimes() {
		return respondTimes;
	}
	public void setRespondTimes(int respondTimes) {
		this.respondTimes = respondTimes;
	}
	
	
	
}
