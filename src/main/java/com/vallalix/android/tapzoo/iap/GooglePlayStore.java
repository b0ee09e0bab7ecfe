/*
 * Connects the Store interface to Play billing. start asks the billing library whether billing is
 * supported. buy hands the SKU to the library with this object as the listener. onPurchaseResult
 * saves the purchase, adds the pack's reward to the player's progress and reports the SKU and
 * reward to the server.
 */
package com.vallalix.android.tapzoo.iap;

import com.android.vending.billing.PlayBilling;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;
import com.vallalix.android.tapzoo.server.TapZooServer;
import com.vallalix.android.tapzoo.util.Logger;

/**
 * Sells packs through Google Play, started only where billing is supported. A paid answer is
 * recorded by its token and credited once.
 */
public class GooglePlayStore implements Store, PlayBilling.Listener {
	private final ZooActivity activity;
	private boolean started;

	public GooglePlayStore(ZooActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public void start() {
		started = PlayBilling.isBillingSupported();
	}

	@Override
	public void stop() {
		started = false;
	}

	@Override
	public void buy(String sku) {
		PlayBilling.purchase(sku, this);
	}

	@Override
	public void onPurchaseResult(String sku, String token) {
		ShopItem item = ShopItem.findBySku(sku);
		GameDatabaseHelper db = GameDatabaseHelper.getInstance(activity);
		// A missing token, an unknown SKU or a token already in the database credits nothing, so a
		// repeated answer for one purchase is ignored.
		if (token == null || item == null || db.getPurchase(token) != null) {
			Logger.d("GooglePlayIAP", "nothing to credit for " + sku);
			return;
		}
		// Saved before crediting, so a later answer with this token is stopped by the check above.
		db.savePurchase(new PurchaseRecord(item, token));
		PlayerProgress gameState = activity.getHud().getGameState();
		Reward reward = item.reward(gameState, activity.getCurrencySale());
		gameState.addReward(reward);
		new TapZooServer().iapCompleted(sku, reward);
	}
}
