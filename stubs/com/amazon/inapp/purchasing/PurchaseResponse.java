// Stand-in for the Amazon in-app purchasing SDK (not rebuilt): the answer to one purchase request.
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
  /**
   * Amazon's SDK also has INVALID_SKU and ALREADY_ENTITLED; this stub lacks them.
   */
  public enum PurchaseRequestStatus { SUCCESSFUL, FAILED }

  private final String requestId;
  private final PurchaseRequestStatus status;
  private final Receipt receipt;

  PurchaseResponse(String requestId, PurchaseRequestStatus status, Receipt receipt) {
    this.requestId = requestId;
    this.status = status;
    this.receipt = receipt;
  }

  public String getRequestId() {
    return requestId;
  }

  public PurchaseRequestStatus getPurchaseRequestStatus() {
    return status;
  }

  public Receipt getReceipt() {
    return receipt;
  }

  @Override
  public String toString() {
    return requestId + " " + status;
  }
}
