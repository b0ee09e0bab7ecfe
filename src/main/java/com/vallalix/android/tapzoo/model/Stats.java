package com.vallalix.android.tapzoo.model;

/** The park's stats as the stats table stores them (no values). */
public class Stats extends StatsModel {
}
