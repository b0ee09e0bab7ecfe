package com.vallalix.android.tapzoo.model;

/** The park's stats as the player's progress sees them. */
public class StatsModel {
}
