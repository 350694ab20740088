/*
 * Parses an option's JSON once, in the constructor, and keeps the object for subclasses. Only the
 * two-argument constructor reads the title and icon id; the one-argument form leaves title null
 * and iconId 0. Pay type and index stay unset until setPayType is called.
 */
package com.me.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of the payment options JSON. An option also keeps its icon, its pay type and its place
 * in the list.
 */
public class BaseModel {

	protected JSONObject jObj;
	protected String title;
	private int iconId;
	private String payType;
	private int index;

	public BaseModel(String json) throws JSONException {
		jObj = new JSONObject(json);
	}

	/**
	 * Calls this(json) first, so jObj exists before "title" is read; getString throws
	 * JSONException when the key is missing.
	 */
	protected BaseModel(String json, int iconId) throws JSONException {
		this(json);
		this.iconId = iconId;
		title = jObj.getString("title");
	}

	/**
	 * Both values are set together and nothing else writes them, so they stay null and 0 until
	 * this is called.
	 */
	public void setPayType(String type, int index) {
		payType = type;
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public int getIconId() {
		return iconId;
	}

	public String getPayType() {
		return payType;
	}

	public int getIndex() {
		return index;
	}
}
