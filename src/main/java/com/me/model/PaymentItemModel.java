/*
 * Adds nothing to BaseModel: the title comes from the JSON, and the icon id is kept.
 */
package com.me.model;

import org.json.JSONException;

/**
 * The card and bank options.
 */
public class PaymentItemModel extends BaseModel {

	public PaymentItemModel(String json, int iconId) throws JSONException {
		super(json, iconId);
	}
}
