/*
 * Wraps a list of catalog items; the list is kept as passed, not copied.
 */
package com.vallalix.android.tapzoo.model;

import java.util.List;

/** Catalog items granted together. */
public class ItemBundle {
  private final List<CatalogItem> items;

  public ItemBundle(List<CatalogItem> items) {
    this.items = items;
  }

  public List<CatalogItem> getItems() {
    return items;
  }
}
