package com.vallalix.android.tapzoo.model;

/** The park's stats as the stats table stores them (no values yet). */
public class Stats extends StatsModel {
}
