/*
 * Keeps the device settings and reports changes. Each setter notifies the single change listener,
 * and a sound change also asks every sound listener to refresh its icon.
 */
package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.ZooActions;
import com.vallalix.android.tapzoo.listener.ChangeListener;

import java.util.ArrayList;
import java.util.List;

/** The player's device settings: sound, and whether the last session saved its state. */
public class GameModel {
  /**
   * Sound starts on.
   */
  private boolean soundOn = true;
  /**
   * False until setSaving(true); hasLocalState reads it.
   */
  private boolean saving;
  private ChangeListener changeListener;
  private final List<SoundListener> soundListeners = new ArrayList<SoundListener>();

  public boolean isSoundOn() {
    return soundOn;
  }

  public void setSoundOn(boolean soundOn) {
    this.soundOn = soundOn;
    // The change listener is told first, then the icons refresh.
    changed();
    for (SoundListener listener : soundListeners) {
      listener.refreshSoundIcon();
    }
  }

  public void addListener(SoundListener listener) {
    soundListeners.add(listener);
  }

  /** True when the last session ended through setSaving(true). */
  public boolean hasLocalState() {
    return saving;
  }

  /** Set on a clean shutdown, cleared at each start. */
  public void setSaving(boolean saving) {
    this.saving = saving;
    changed();
  }

  /** Test mode and the view's actions change nothing here. */
  public void setTestMode(boolean testMode) {
  }

  public void setSession(ZooActions session) {
  }

  public void setChangeListener(ChangeListener listener) {
    changeListener = listener;
  }

  /**
   * Nothing is reported while no change listener is set.
   */
  private void changed() {
    if (changeListener != null) {
      changeListener.notifyChanged();
    }
  }
}
