package com.vallalix.android.tapzoo.model;

/** An icon image of a shop item. */
public class Icon {
}
