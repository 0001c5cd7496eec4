/*
 * Holds a card's text content, default detail, stored-card id, background color and resonance
 * rate, all as strings. It implements Serializable, so it can be put into an Intent or Bundle as
 * one value.
 */
package com.fenreto.iyao.model;

import java.io.Serializable;

public class IyaoPublishData implements Serializable{
	private String defaultDetail;
	private String cardStoreID;
	private String contents;
	/**
	 * SquareFragment passes the JSON key of the same name to Color.parseColor, so it holds a color
	 * string such as "#FF8800".
	 */
	private String backgroundColor;
	
	//共鸣率
	private String resonanceRate;
	
	public String getDefaultDetail() {
		return defaultDetail;
	}
	
	public void setDefaultDetail(String defaultDetail) {
		this.defaultDetail = defaultDetail;
	}
	
	public String getCardStoreID() {
		return cardStoreID;
	}
	public void setCardStoreID(String cardStoreID) {
		this.cardStoreID = cardStoreID;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public String getResonanceRate() {
		return resonanceRate;
	}
	public void setResonanceRate(String resonanceRate) {
		this.resonanceRate = resonanceRate;
	}
}
