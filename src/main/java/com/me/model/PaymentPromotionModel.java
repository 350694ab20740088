/*
 * Adds nothing to BaseModel: the title is read from the JSON, and the icon id is kept.
 */
package com.me.model;

import org.json.JSONException;

/**
 * The promotion shown beside the options.
 */
public class PaymentPromotionModel extends BaseModel {

	public PaymentPromotionModel(String json, int iconId) throws JSONException {
		super(json, iconId);
	}
}
