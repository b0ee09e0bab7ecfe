package com.vallalix.android.tapzoo.model;

/** The GameModel as the player table stores it. */
public class Player extends GameModel {
}
