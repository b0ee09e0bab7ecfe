// Stand-in for the cocos2d-android engine (not rebuilt): hands touches to delegates by priority (lower number first).
package org.cocos2d.events;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCTouchDispatcher {
  private static final CCTouchDispatcher shared = new CCTouchDispatcher();
  private final List<Handler> handlers = new ArrayList<>();
  private boolean dispatchEvents = true;

  private static final class Handler {
    final CCTouchDelegateProtocol delegate;
    final int priority;
    final boolean swallows;

    Handler(CCTouchDelegateProtocol d, int p, boolean s) {
      delegate = d;
      priority = p;
      swallows = s;
    }
  }

  public static CCTouchDispatcher sharedDispatcher() {
    return shared;
  }

  // Adding a delegate again replaces its entry; equal priorities keep the order of adding.
  public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
    removeDelegate(delegate);
    int i = handlers.size();
    while (i > 0 && handlers.get(i - 1).priority > priority) {
      i--;
    }
    handlers.add(i, new Handler(delegate, priority, swallows));
  }

  public void removeDelegate(CCTouchDelegateProtocol delegate) {
    handlers.removeIf(h -> h.delegate == delegate);
  }

  public void removeAllDelegates() {
    handlers.clear();
  }

  public void setDispatchEvents(boolean on) {
    dispatchEvents = on;
  }

  public boolean getDispatchEvents() {
    return dispatchEvents;
  }

  public boolean touchesBegan(MotionEvent event) {
    return dispatch(event, CCTouchDelegateProtocol::ccTouchesBegan);
  }

  public boolean touchesMoved(MotionEvent event) {
    return dispatch(event, CCTouchDelegateProtocol::ccTouchesMoved);
  }

  public boolean touchesEnded(MotionEvent event) {
    return dispatch(event, CCTouchDelegateProtocol::ccTouchesEnded);
  }

  public boolean touchesCancelled(MotionEvent event) {
    return dispatch(event, CCTouchDelegateProtocol::ccTouchesCancelled);
  }

  // True when a delegate claimed the event; a swallowing claimer stops it.
  private boolean dispatch(MotionEvent event,
      BiPredicate<CCTouchDelegateProtocol, MotionEvent> call) {
    if (!dispatchEvents) {
      return false;
    }
    boolean claimed = false;
    // Every delegate gets every phase here; in cocos2d a targeted delegate gets moved, ended and
    // cancelled only for touches it claimed when they began.
    for (Handler h : new ArrayList<>(handlers)) {
      if (handlers.contains(h) && call.test(h.delegate, event)) {
        claimed = true;
        if (h.swallows) {
          break;
        }
      }
    }
    return claimed;
  }
}
