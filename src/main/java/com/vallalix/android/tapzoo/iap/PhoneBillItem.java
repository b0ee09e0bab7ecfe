/*
 * Shop entry for paying through the phone bill. It computes no reward, shows fixed text, and on
 * purchase gives brief feedback, then hands control to ZooActivity to run the billing flow. The
 * Store argument is not used.
 */
package com.vallalix.android.tapzoo.iap;

import android.widget.Toast;

import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.Currency;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;

final class PhoneBillItem extends ShopItem {
	PhoneBillItem(String name, String iconName, String sku,
	              Currency currency, int amount, int price) {
		super(name, iconName, sku, currency, amount, price);
	}

	@Override
	public Reward reward(PlayerProgress game, Bonus bonus) {
		// Null because this item computes no reward itself.
		return null;
	}

	@Override
	public String describe(Bonus bonus, PlayerProgress game) {
		return "Billed to your Phone";
	}

	@Override
	public void purchase(final ZooActivity activity, final Store store) {
        // The toast is shown before the flow starts, as immediate feedback on the tap.
        Toast.makeText(activity, "Phone bill purchase initiated", Toast.LENGTH_SHORT)
             .show();
        activity.startPhoneBillPurchase();
	}
}
