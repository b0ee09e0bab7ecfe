// Stand-in for the Amazon in-app purchasing SDK (not rebuilt): the receipt of a paid purchase.
package com.amazon.inapp.purchasing;

public class Receipt {
  private final String sku;
  private final String token;

  Receipt(String sku, String token) {
    this.sku = sku;
    this.token = token;
  }

  public String getSku() {
    return sku;
  }

  public String getPurchaseToken() {
    return token;
  }
}
