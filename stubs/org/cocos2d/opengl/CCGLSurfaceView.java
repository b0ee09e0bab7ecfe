// Stand-in for the cocos2d-android engine (not rebuilt): the game's view; draws nothing and hands its touches to CCTouchDispatcher.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {
  public CCGLSurfaceView(Context context) {
    super(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Dispatched at once on the UI thread; the engine queues touches for its GL thread.
    CCTouchDispatcher d = CCTouchDispatcher.sharedDispatcher();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        d.touchesBegan(event);
        break;
      case MotionEvent.ACTION_MOVE:
        d.touchesMoved(event);
        break;
      case MotionEvent.ACTION_UP:
        d.touchesEnded(event);
        break;
      case MotionEvent.ACTION_CANCEL:
        d.touchesCancelled(event);
        break;
      default:
        break;
    }
    return true;
  }
}
