/*
 * A plain BaseModel: the constructor reads the title and keeps the icon id.
 */
package com.me.model;

import org.json.JSONException;

/**
 * The SMS option.
 */
public class PaymentSMSModel extends BaseModel {

	public PaymentSMSModel(String json, int iconId) throws JSONException {
		super(json, iconId);
	}
}
