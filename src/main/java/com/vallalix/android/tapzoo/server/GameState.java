/*
 * Parses the body once in the constructor and reads fields on demand with org.json's opt getters,
 * so absent numeric keys read as 0 and absent string keys as null instead of throwing.
 */
package com.vallalix.android.tapzoo.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game state (or neighbor state) the server sends as JSON. Times are in seconds; a missing
 * server_time means now.
 */
public class GameState {
  private final JSONObject json;

  /**
   * Throws JSONException when the body is not a JSON object.
   */
  public GameState(String body) throws JSONException {
    json = new JSONObject(body);
  }

  public int iapSale() {
    return json.optInt("iap_sale");
  }

  public long iapSaleEndTS() {
    return json.optLong("iap_sale_end");
  }

  public long getServerTimeInSecs() {
    // Falls back to the device clock divided down to whole seconds, e.g. 1,500,999 ms gives 1,500.
    return json.optLong("server_time", System.currentTimeMillis() / 1000);
  }

  public String getServerMessageForUser() {
    return json.optString("server_message", null);
  }

  public String getAlertTwoButtonURLMessage() {
    return json.optString("alert_message", null);
  }

  public String getAlertTwoButtonURLTitle() {
    return json.optString("alert_title", null);
  }

  public String getAlertTwoButtonURLURL() {
    return json.optString("alert_url", null);
  }

  public int getOfferCoins() {
    return json.optInt("offer_coins");
  }

  public int getOfferStars() {
    return json.optInt("offer_stars");
  }
}
