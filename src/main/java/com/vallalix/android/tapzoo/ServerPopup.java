/*
 * Holds one immutable message; the no-argument form makes an empty popup that isPresent rejects.
 */
package com.vallalix.android.tapzoo;

/** The server's message for the player; ServerMessageTask shows it. */
class ServerPopup {
  final String message;

  ServerPopup() {
    this(null, null, null, null);
  }

  // Only the message is shown from here; AlertTask shows a state's two-button alert.
  ServerPopup(String message, String alertMessage, String alertTitle, String alertUrl) {
    this.message = message;
  }

  boolean isPresent() {
    // A null message and an empty one both count as absent.
    return message != null && !message.isEmpty();
  }
}
