/*
 * Adds nothing to BaseModel: the title comes from the JSON, and the icon id is kept.
 */
package com.me.model;

import org.json.JSONException;

/**
 * The Google Play option.
 */
public class PaymentINAPPModel extends BaseModel {

	public PaymentINAPPModel(String json, int iconId) throws JSONException {
		super(json, iconId);
	}
}
