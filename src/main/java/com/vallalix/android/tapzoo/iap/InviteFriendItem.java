/*
 * Shop entry that credits nothing and starts a friend invite when chosen. It replaces ShopItem's
 * bonus-based reward and text with fixed values, and purchase never calls the Store, so it needs
 * no SKU or price.
 */
package com.vallalix.android.tapzoo.iap;

import com.vallalix.android.tapzoo.InviteFriend;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.Currency;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;

final class InviteFriendItem extends ShopItem {
	InviteFriendItem(String name, String iconName, String sku,
			     Currency currency, int amount, int price) {
		super(name, iconName, sku, currency, amount, price);
	}

	@Override
	public Reward reward(PlayerProgress game, Bonus bonus) {
		// Null because this entry grants no currency, so callers that read a reward must allow for
		// null.
		return null;
	}

	@Override
	public String describe(Bonus bonus, PlayerProgress game) {
		return "Invite your friends to play Tap Safari!";
	}

	@Override
	public void purchase(final ZooActivity activity, final Store store) {
		new InviteFriend(activity).sendInvite();
	}
}
