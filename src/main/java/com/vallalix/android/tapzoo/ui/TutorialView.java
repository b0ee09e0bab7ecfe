package com.vallalix.android.tapzoo.ui;

import android.view.MotionEvent;

import com.vallalix.android.tapzoo.Session;
import com.vallalix.android.tapzoo.util.SpriteFactory;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGSize;

/**
 * The tutorial's text with an OK button; hidden until the tutorial shows it.
 */
public class TutorialView extends CCLayer {
  private final CCBitmapFontAtlas label = CCBitmapFontAtlas.bitmapFontAtlas(" ", "arial16.fnt");
  private final CCSprite okButton = SpriteFactory.getInstance().createSprite(
      "UIElements/2x_bottomrighticon1.png");
  private final Session touchHandler = new Session(this);
  private Runnable onOk;

  public TutorialView() {
    CGSize win = CCDirector.sharedDirector().winSize();
    label.setPosition(win.width / 2, win.height / 2 + 60);
    addChild(label);
    okButton.setPosition(win.width / 2, win.height / 2 - 60);
    CCBitmapFontAtlas okText = CCBitmapFontAtlas.bitmapFontAtlas("OK", "arial16.fnt");
    CGSize size = okButton.getContentSize();
    okText.setPosition(size.width / 2, size.height / 2);
    okButton.addChild(okText);
    okButton.setVisible(false);
    addChild(okButton);
    touchHandler.addTarget(okButton, () -> onOk.run());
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

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    return touchHandler.touchBegan(event);
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    return touchHandler.touchEnded(event);
  }
}
