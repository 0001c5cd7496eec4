/*
 * Mutable row model for the nearby card list. It combines the publisher's profile (id, name,
 * gender, avatar, sign, coordinates, VIP flag) with the card's own fields (id, contents, colour,
 * store card, publish time, counts, detail, image). Every field except grade and vip is a String,
 * so numbers and coordinates arrive as text and readers must parse them. Each instance is filled
 * through its setters.
 */
package com.fenreto.iyao.model;

/**
 * 附近卡片列表的一行：卡片及发布者信息（手工填充）
 */
public class NearFragmentData {

	private String id;// 发布者ID
	private String name;
	private String age;
	private String gender;
	private int grade;
	/**
	 * Defaults to false; isVip is its getter.
	 */
	private boolean vip;
	private String profile_image_url;
	private String sign;
	/**
	 * Latitude and Longitude keep their capitals in the field names; the accessors are still
	 * getLatitude and setLatitude.
	 */
	private String Latitude;
	private String Longitude;
	private String cardID;// 卡片ID
	private String contents;// 卡片内容
	/**
	 * Colour is kept as text, in whatever format the code filling it supplies.
	 */
	private String backgroundColor;
	private String cardStoreID;
	private String cardStoreContent;
	private String publishTime;
	/**
	 * Counts are held as strings, like respondTimes, so arithmetic needs a parse first.
	 */
	private String checkTimes;
	private String respondTimes;
	private String detail;
	private String img;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getSign() {
		return sign;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getCardID() {
		return cardID;
	}

	public String getContents() {
		return contents;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getCardStoreID() {
		return cardStoreID;
	}

	public String getCardStoreContent() {
		return cardStoreContent;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getRespondTimes() {
		return respondTimes;
	}

	public String getDetail() {
		return detail;
	}

	public String getImg() {
		return img;
	}

	public boolean isVip() {
		return vip;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setLatitude(String Latitude) {
		this.Latitude = Latitude;
	}

	public void setLongitude(String Longitude) {
		this.Longitude = Longitude;
	}

	public void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setCardStoreID(String cardStoreID) {
		this.cardStoreID = cardStoreID;
	}

	public void setCardStoreContent(String cardStoreContent) {
		this.cardStoreContent = cardStoreContent;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setCheckTimes(String checkTimes) {
		this.checkTimes = checkTimes;
	}

	public void setRespondTimes(String respondTimes) {
		this.respondTimes = respondTimes;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
