package com.vallalix.android.tapzoo.model;

/** The sale settings as the player's progress sees them. */
public class SaleModel {
}
