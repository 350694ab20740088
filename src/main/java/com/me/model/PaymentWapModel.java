/*
 * Adds nothing to BaseModel: the title comes from the JSON, and the icon id is kept.
 */
package com.me.model;

import org.json.JSONException;

/**
 * The web payment option.
 */
public class PaymentWapModel extends BaseModel {

	public PaymentWapModel(String json, int iconId) throws JSONException {
		super(json, iconId);
	}
}
