/*
 * Runnable that AmazonPurchaseObserver posts after crediting a purchase. When run, it reports the
 * SKU and the reward granted to the game server through TapZooServer.iapCompleted, on the thread
 * whose looper received the post.
 */
package com.vallalix.android.tapzoo.iap.amazon;

import com.vallalix.android.tapzoo.model.Reward;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.server.TapZooServer;

/**
 * Notifies the server of a completed purchase.
 */
class PurchaseNotifier implements Runnable {

    final AmazonPurchaseObserver owner;
    final String sku;
    final Reward reward;
    PurchaseNotifier(AmazonPurchaseObserver owner,
                     String sku,
                     Reward reward) {
        this.owner = owner;
        this.sku = sku;
        this.reward = reward;
    }

    @Override
    public void run() {
        Logger.d("AmazonIAP", "Notifying server of sku: " + sku);
        // Each notification creates its own TapZooServer and sends the already computed reward,
        // not a recomputed one.
        new TapZooServer().iapCompleted(sku, this.reward);
    }
}
