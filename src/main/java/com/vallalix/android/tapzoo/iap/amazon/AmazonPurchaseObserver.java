/*
 * Receives purchase results from the Amazon in-app purchasing library and turns successful
 * receipts into game rewards. AmazonStore.buy stores each request id with its unprefixed SKU
 * through recordRequest, so a failure can later be named via skuForRequest. On success it strips
 * the package prefix from the receipt SKU and finds the ShopItem. It then saves a PurchaseRecord
 * unless the token is already stored, credits the reward to the current game state, and posts a
 * PurchaseNotifier to tell the server.
 */
package com.vallalix.android.tapzoo.iap.amazon;

import android.os.Handler;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.Receipt;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.iap.PurchaseRecord;
import com.vallalix.android.tapzoo.iap.ShopItem;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;
import com.vallalix.android.tapzoo.util.ErrorReporter;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.util.ReportedError;

import java.util.HashMap;
import java.util.Map;

public class AmazonPurchaseObserver extends BasePurchasingObserver {

    /**
     * Maps a request id to its unprefixed SKU; AmazonStore.buy fills it and nothing here removes
     * entries.
     */
    private Map<String, String> requestSkus = new HashMap<String, String>();
    private final ZooActivity activity;

	public AmazonPurchaseObserver(ZooActivity activity) {
        super(activity);
        this.activity = activity;
    }

    private void handleReceipt(Receipt receipt) {
        // Receipts carry the prefixed store SKU, which must be mapped back to the catalog SKU
        // before lookup.
        String sku = AmazonStore.stripPrefix(receipt.getSku());
        ShopItem item = ShopItem.findBySku(sku);
        if (item != null) {
            Logger.d("AmazonIAP", "Handling successful PurchaseResponse for product \"" + item.getName() + "\" with "
                    + "sku \"" + sku + "\"");
            GameDatabaseHelper gameDb = GameDatabaseHelper.getInstance(activity);
            String token = receipt.getPurchaseToken();
            // The token lookup keeps one record per token. The reward below is still granted when
            // the token was already recorded.
            if (gameDb.getPurchase(token) == null) {
                Logger.d("AmazonIAP", "Recording new Purchase with token \"" + token + "\" "
                        + "and sku \"" + sku + "\"");
                gameDb.savePurchase(new PurchaseRecord(ShopItem.findBySku(sku), token));
            } else {
                Logger.e("AmazonIAP", "Purchase already recorded with token \"" + token + "\". This is expected "
                        + "for duplicate purchases in Sandbox mode.");
            }
            PlayerProgress gameState = activity.getHud().getGameState();
            // getCurrencySale supplies the Bonus, so a running sale raises the credited amount.
            Reward reward = item.reward(gameState, activity.getCurrencySale());
            Logger.d("AmazonIAP", "Giving player " + reward + " as a result of purchase");
            gameState.addReward(reward);
            // Notify the server later on the current thread's looper.
            new Handler().post(new PurchaseNotifier(this, sku, reward));
        } else {
            Logger.e("IAP", "Successful PurchaseResponse for unrecognized product SKU: " + sku);
            // With an unknown SKU nothing is saved or credited; the bad SKU is only logged and
            // reported.
            ErrorReporter.report(new ReportedError("Bad SKU received from Amazon: " + sku));
        }
    }

    public String skuForRequest(String requestId) {
        return requestSkus.get(requestId);
    }

    public void recordRequest(String requestId, String sku) {
        requestSkus.put(requestId, sku);
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        Logger.d("AmazonIAP", "PurchaseObserver got PurchaseResponse: " + purchaseResponse);
        // The base observer handles the response before the status is inspected here.
        super.onPurchaseResponse(purchaseResponse);
        PurchaseResponse.PurchaseRequestStatus purchaseRequestStatus = purchaseResponse.getPurchaseRequestStatus();
        if (purchaseRequestStatus.equals(PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL)) {
            handleReceipt(purchaseResponse.getReceipt());
        } else {
            // The request id maps back to the SKU stored at buy time. An unknown id gives a null
            // SKU, findBySku returns null, and the log shows "null".
            ShopItem item = ShopItem.findBySku(skuForRequest(purchaseResponse.getRequestId()));
            String errorText = purchaseRequestStatus.toString().toLowerCase();
            Logger.d("AmazonIAP", "Failed PurchaseResponse was for product \""
                    + (item == null ? "null" : item.getName()) + "\" with error="+errorText);
        }
    }

}
