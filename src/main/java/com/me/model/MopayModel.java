/*
 * Adds nothing to BaseModel: the title comes from the JSON, and the icon id is kept.
 */
package com.me.model;

import org.json.JSONException;

/**
 * The Mopay option, and the wallet.
 */
public class MopayModel extends BaseModel {

	public MopayModel(String json, int iconId) throws JSONException {
		super(json, iconId);
	}
}
