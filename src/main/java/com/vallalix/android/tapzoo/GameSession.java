package com.vallalix.android.tapzoo;

/**
 * The zoo view's actions under the name the menu takes them by.
 */
public class GameSession extends ZooActions {
}
