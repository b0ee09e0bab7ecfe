/*
 * Callback with one hook for redrawing the sound toggle's icon.
 */
package com.vallalix.android.tapzoo.model;

/** Told when the sound setting changes. */
public interface SoundListener {
  void refreshSoundIcon();
}
