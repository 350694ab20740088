/*
 * Checks how PaymentModel turns a payment JSON object into its options: which entries become
 * items, in what order and of what type, with what index, title and icon id, and where the
 * promotion entry and the header texts end up. A real activity from Robolectric is set on
 * PaymentContext before any model is built. A second, bare object shows what the model gives when
 * no option or warning keys are present.
 */
package com.me.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drariren.vn.game.mobo.R;
import vn.lanbevan.sdk.payment.core.PaymentContext;

@RunWith(RobolectricTestRunner.class)
public class PaymentModelTest {

	@Test
	public void parsesTheOptionsInOrderWithTheirWarnings() throws Exception {
		PaymentContext.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// The JSON is lenient, with bare keys and single quotes; sms, inapp_google and wallet are
		// the payment options, while promotions is expected to be kept apart from them.
		PaymentModel model = new PaymentModel("{title:'Nạp', description:'Chọn', hotline:'1900', rate:'1:100',"
				+ " warning_message:{warning_message_before:'Trước', warning_message_after:'Sau'},"
				+ " sms:{title:'SMS'}, inapp_google:{title:'Google'}, wallet:{title:'Ví'}, promotions:{title:'KM'}}");
		// Three, not four, because promotions is read into promotionModel and never into items.
		assertEquals(3, model.len);
		assertTrue(model.items[0] instanceof PaymentSMSModel);
		assertTrue(model.items[1] instanceof PaymentINAPPModel);
		assertTrue(model.items[2] instanceof MopayModel);
		assertEquals("wallet", model.items[2].getPayType());
		// The index is the option's place in items, so wallet, the third option, gets 2.
		assertEquals(2, model.items[2].getIndex());
		assertEquals("Ví", model.items[2].getTitle());
		assertEquals(R.drawable.sdk_payment_ico_mopay_vi, model.items[2].getIconId());
		assertEquals(R.drawable.sdk_payment_ico_mopay_inapp, model.items[1].getIconId());
		assertFalse(model.hasMopay());
		assertEquals("Trước", model.getWarning_message_before());
		assertEquals("Sau", model.getWarning_message_after());
		assertEquals("1900", model.getHotline());
		assertEquals("1:100", model.getRate());
		assertEquals("KM", model.promotionModel.getTitle());
		assertEquals(R.drawable.sdk_mobo_crosssale_iconsale, model.promotionModel.getIconId());

		// With no option or warning keys the item count is zero and both warning texts are empty
		// strings, not null.
		PaymentModel bare = new PaymentModel("{title:'Nạp', description:'Chọn'}");
		assertEquals(0, bare.len);
		assertEquals("", bare.getWarning_message_before());
		assertEquals("", bare.getWarning_message_after());
	}
}
