// Stand-in for the cocos2d-android engine (not rebuilt): a text label from a .fnt asset; its size is approximate (half a line height per character).
package org.cocos2d.opengl;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CCBitmapFontAtlas extends CCSprite {
  private final float lineHeight;
  private String string;

  protected CCBitmapFontAtlas(float lineHeight) {
    this.lineHeight = lineHeight;
  }

  // The .fnt asset must exist; its 'common lineHeight' gives the height (16 when absent).
  public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fntFile) {
    String fnt = new String(CCTexture2D.readAsset(fntFile), StandardCharsets.UTF_8);
    Matcher m = Pattern.compile("lineHeight=(\\d+)").matcher(fnt);
    CCBitmapFontAtlas label = new CCBitmapFontAtlas(m.find() ? Integer.parseInt(m.group(1)) : 16);
    label.setString(text);
    return label;
  }

  public void setString(String text) {
    string = text;
    setContentSize(CGSize.make(text.length() * lineHeight / 2, lineHeight));
  }

  public String getString() {
    return string;
  }
}
