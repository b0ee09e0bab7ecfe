package com.vallalix.android.tapzoo.screen;

/**
 * The screen of the player's own park.
 */
public class ParkScreen {
}
