/*
 * Uses the one-argument constructor, so no title is read. Both getters read the JSON on each call,
 * and optString gives an empty string for a missing key.
 */
package com.me.model;

import org.json.JSONException;

/**
 * The warnings shown before and after a payment; a missing one is empty.
 */
public class WarningBaseModel extends BaseModel {

	public WarningBaseModel(String json) throws JSONException {
		super(json);
	}

	public String getWarning_message_before() {
		return jObj.optString("warning_message_before");
	}

	public String getWarning_message_after() {
		return jObj.optString("warning_message_after");
	}
}
