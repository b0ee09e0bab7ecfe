/*
 * Holds one stored analytics row, made of its database id and payload string. The one-argument
 * constructor sets the id to -1.
 */
package com.vallalix.android.tapzoo.analytics;

public class AnalyticsEvent {
  private int id;
  private String payload;

  public AnalyticsEvent(int id, String payload) {
    this.id = id;
    this.payload = payload;
  }

  public AnalyticsEvent(String payload) {
    this(-1, payload);
  }

  public String getPayload()
  {
    return payload;
  }

  public int getId()
  {
    return id;
  }
}
