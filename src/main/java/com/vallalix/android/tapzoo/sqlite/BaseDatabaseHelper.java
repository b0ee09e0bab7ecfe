/*
 * Every subclass opens the same "gameState" file; raising the version passed in makes
 * SQLiteOpenHelper run the subclass's onUpgrade on the next open.
 */
package com.vallalix.android.tapzoo.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the game's database, "gameState", at the given schema version. */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
  public BaseDatabaseHelper(Context context, int version) {
    super(context, "gameState", null, version);
  }
}
