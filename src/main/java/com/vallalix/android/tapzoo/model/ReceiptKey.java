/*
 * Wraps a purchase token in an immutable key object whose token is set once by the constructor.
 */
package com.vallalix.android.tapzoo.model;

/** Finds a stored receipt by its purchase token. */
public class ReceiptKey {
  private final String token;

  public ReceiptKey(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
