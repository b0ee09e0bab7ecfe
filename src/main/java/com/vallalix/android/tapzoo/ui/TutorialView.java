/*
 * Builds a hidden layer with a centred label and, below it, a green OK square whose tap runs
 * OkButtonRunnable, which calls whatever onOk holds at that moment. The tutorial drives it through
 * setText, showOkButton, hideOkButton and setOnOk; the layer and the button each start invisible
 * and must be shown separately.
 */
package com.vallalix.android.tapzoo.ui;

import com.vallalix.android.tapzoo.TouchLayer;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * The tutorial's text with an OK button; hidden until the tutorial shows it.
 */
public class TutorialView extends TouchLayer {
  private static final float OK_SIZE = 64;

  private final CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(" ", "arial16.fnt");
  // A plain green square of its own under the "OK" label; a colour layer's position is its
  // lower-left corner.
  private final CCColorLayer okButton = CCColorLayer.node(ccColor4B.ccc4(46, 139, 87, 255),
      OK_SIZE, OK_SIZE);
  /**
   * Package-private so OkButtonRunnable can read it at tap time.
   */
  Runnable onOk;

  public TutorialView() {
    CGSize win = CCDirector.sharedDirector().winSize();
    label.setPosition(win.width / 2, win.height / 2 + 60);
    addChild(label);
    // Centres the 64-pixel square 60 pixels below the screen's middle: on a 480x320 screen its
    // lower-left corner is (208, 68) and the label sits at (240, 220).
    okButton.setPosition(win.width / 2 - OK_SIZE / 2, win.height / 2 - 60 - OK_SIZE / 2);
    CCBitmapFontAtlas okText = CCBitmapFontAtlas.bitmapFontAtlas("OK", "arial16.fnt");
    // Position is local to the button, so (32, 32) centres the text in the square.
    okText.setPosition(OK_SIZE / 2, OK_SIZE / 2);
    okButton.addChild(okText);
    okButton.setVisible(false);
    addChild(okButton);
    // The runnable holds this view rather than the current onOk, so later setOnOk calls take
    // effect.
    touchHandler.addTarget(okButton, new OkButtonRunnable(this));
    setVisible(false);
  }

  public void setText(String text) {
    label.setString(text);
  }

  public void showOkButton() {
    okButton.setVisible(true);
  }

  public void hideOkButton() {
    okButton.setVisible(false);
  }

  public void setOnOk(Runnable onOk) {
    this.onOk = onOk;
  }
}
