/*
 * Shop entry shown in place of the paid packs when in-app purchases are off. Tapping it opens this
 * app's page in the platform store instead of buying anything. It yields no reward and ignores the
 * Store argument.
 */
package com.vallalix.android.tapzoo.iap;

import android.content.Intent;
import android.net.Uri;

import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.Currency;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;

final class MarketLoginItem extends ShopItem {
	MarketLoginItem(String name, String iconName, String sku,
			 Currency currency, int amount, int price) {
		super(name, iconName, sku, currency, amount, price);
	}

	@Override
	public Reward reward(PlayerProgress game, Bonus bonus) {
		// No reward, since the tap only sends the player to log in and nothing is bought.
		return null;
	}

	@Override
	public String describe(Bonus bonus, PlayerProgress game) {
		return "Please tap to log into Market.";
	}

	/**
	 * The package name is read from the application context at tap time, so the page opened always
	 * matches the installed build.
	 */
	@Override
	public void purchase(final ZooActivity activity, final Store store) {
		// Show the application page in Market.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
		Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
	}
}
