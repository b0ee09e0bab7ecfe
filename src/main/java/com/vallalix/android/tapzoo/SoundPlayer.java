/*
 * setup loads looping music from the app's assets and subscribes to the game model; from then on,
 * start and pause follow the model's sound setting. After cleanup, player is null and start and
 * pause do nothing.
 */
package com.vallalix.android.tapzoo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.vallalix.android.tapzoo.model.GameModel;
import com.vallalix.android.tapzoo.model.SoundListener;
import com.vallalix.android.tapzoo.util.Logger;

/** Background music (assets/music.wav), playing only while the sound setting is on. */
public class SoundPlayer implements SoundListener {
  private final Context context;
  private GameModel gameModel;
  private MediaPlayer player;

  public SoundPlayer(Context context) {
    this.context = context;
  }

  public void setup(GameModel gameModel) {
    this.gameModel = gameModel;
    // The listener is added before the music loads, so it stays registered even if loading fails.
    gameModel.addListener(this);
    try (AssetFileDescriptor fd = context.getAssets().openFd("music.wav")) {
      player = new MediaPlayer();
      player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
      player.setLooping(true);
      player.prepare();
    } catch (Exception e) {
      Logger.error("sound", "cannot load music", e);
      // On any failure, a player already made is released and left null.
      cleanup();
    }
  }

  public void start() {
    // setup must have run first, because gameModel is read here.
    if (player != null && gameModel.isSoundOn() && !player.isPlaying()) {
      player.start();
    }
  }

  public void pause() {
    if (player != null && player.isPlaying()) {
      player.pause();
    }
  }

  public void cleanup() {
    if (player != null) {
      player.release();
      // Set to null so later calls skip the released player and a second cleanup does nothing.
      player = null;
    }
  }

  /** The sound setting changed. */
  @Override
  public void refreshSoundIcon() {
    if (gameModel.isSoundOn()) {
      start();
    } else {
      pause();
    }
  }
}
