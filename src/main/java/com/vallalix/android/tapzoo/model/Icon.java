package com.vallalix.android.tapzoo.model;

/** An icon image: its asset path and size in pixels. */
public class Icon {
  public final String path;
  public final int width;
  public final int height;

  public Icon(String path, int width, int height) {
    this.path = path;
    this.width = width;
    this.height = height;
  }
}
