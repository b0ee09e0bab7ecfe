// Stand-in for the Amazon in-app purchasing SDK (not rebuilt): the observer base the game extends.
package com.amazon.inapp.purchasing;

import android.content.Context;

public class BasePurchasingObserver {
  public BasePurchasingObserver(Context context) {
  }

  public void onPurchaseResponse(PurchaseResponse response) {
  }
}
