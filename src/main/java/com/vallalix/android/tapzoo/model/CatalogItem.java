package com.vallalix.android.tapzoo.model;

/** An entry of the game catalog (what item bundles hold). */
public interface CatalogItem extends MapItem {
}
