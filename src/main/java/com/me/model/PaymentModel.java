/*
 * Builds the list of payment methods from a payment-config JSON that BaseModel has already parsed
 * into jObj. Title and description are required, and getString throws JSONException when either is
 * missing. Hotline, rate, warning and promotions are optional. Each payment key that is present
 * adds an entry to items, in a fixed order, and each entry is tagged with its key and index.
 */
package com.me.model;

import org.json.JSONException;

import vn.lanbevan.mobo.util.ResourceUtil;

public class PaymentModel extends BaseModel {

	private String rate;
	private String hotline;
	private String description;
	private WarningBaseModel warningMsgModel;
	/**
	 * Number of filled slots in items, which is also the index the next method will take.
	 */
	public int len = 0;
	/**
	 * Set only when the "mopaysdk" key is present.
	 */
	private boolean hasMopay = false;

	/**
	 * Entries follow the order mopaysdk, sms, card, inapp_google, banking, wap, wallet. Keys that
	 * are absent are skipped, and slots from len onward stay null.
	 */
	public BaseModel[] items;

	public PaymentPromotionModel promotionModel;

	public PaymentModel(String json) throws JSONException {
		super(json);
		items = new BaseModel[5];
		title = jObj.getString("title");
		description = jObj.getString("description");

		if (jObj.has("hotline"))
			hotline = jObj.getString("hotline");

		if (jObj.has("rate"))
			rate = jObj.getString("rate");

		if (jObj.has("warning_message"))
			warningMsgModel = new WarningBaseModel(
					jObj.getString("warning_message"));

		if (jObj.has("mopaysdk")) {
			items[len] = new MopayModel(jObj.getString("mopaysdk"),
					ResourceUtil.getDrawableId("sdk_payment_ico_mopay"));
			// For example, if only "sms" and "card" are present, sms gets index 0 and card gets
			// index 1.
			items[len].setPayType("mopaysdk", len);
			len++;
			hasMopay = true;
		}

		if (jObj.has("sms")) {
			items[len] = new PaymentSMSModel(jObj.getString("sms"),
					ResourceUtil.getDrawableId("sdk_payment_ico_mopay_sms"));
			items[len].setPayType("sms", len);
			len++;
		}

		if (jObj.has("card")) {
			items[len] = new PaymentItemModel(jObj.getString("card"),
					ResourceUtil.getDrawableId("sdk_payment_ico_mopay_card"));
			items[len].setPayType("card", len);
			len++;
		}

		if (jObj.has("inapp_google")) {
			items[len] = new PaymentINAPPModel(jObj.getString("inapp_google"),
					ResourceUtil.getDrawableId("sdk_payment_ico_mopay_inapp"));
			items[len].setPayType("inapp_google", len);
			len++;
		}

		if (jObj.has("banking")) {
			items[len] = new PaymentItemModel(jObj.getString("banking"),
					ResourceUtil.getDrawableId("sdk_payment_ico_mopay_bank"));
			items[len].setPayType("banking", len);
			len++;
		}

		if (jObj.has("wap")) {
			items[len] = new PaymentWapModel(jObj.getString("wap"),
					ResourceUtil.getDrawableId("sdk_payment_ico_mopay_vi"));
			items[len].setPayType("wap", len);
			len++;
		}

		// btn ví điện tử
		if (jObj.has("wallet")) {
			// Uses the same model type as mopaysdk but leaves hasMopay unchanged. It also shares
			// its icon with wap.
			items[len] = new MopayModel(jObj.getString("wallet"),
					ResourceUtil.getDrawableId("sdk_payment_ico_mopay_vi"));
			items[len].setPayType("wallet", len);
			len++;
		}

		if (jObj.has("promotions")) {
			// Promotions are kept apart from items and are not counted in len.
			promotionModel = new PaymentPromotionModel(
					jObj.getString("promotions"),
					ResourceUtil.getDrawableId("sdk_mobo_crosssale_iconsale"));
		}
	}

	public String getDescription() {
		return description;
	}

	public String getHotline() {
		return hotline;
	}

	public String getRate() {
		return rate;
	}

	/**
	 * Returns an empty string when the JSON had no warning_message.
	 */
	public String getWarning_message_after() {
		return warningMsgModel == null ? "" : warningMsgModel
				.getWarning_message_after();
	}

	public String getWarning_message_before() {
		return warningMsgModel == null ? "" : warningMsgModel
				.getWarning_message_before();
	}

	public boolean hasMopay() {
		return hasMopay;
	}

}
