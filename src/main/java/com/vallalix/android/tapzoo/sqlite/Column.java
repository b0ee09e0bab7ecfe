package com.vallalix.android.tapzoo.sqlite;

/** One column of a CREATE TABLE statement. */
public class Column {
  private final String definition;

  public Column(String name, ColumnType type, String defaultValue, boolean notNull) {
    // The default is pasted in verbatim, so text defaults need their own quotes: ("coins", INT,
    // "0", true) gives "coins INTEGER DEFAULT 0 NOT NULL".
    definition = name + " " + type.sql + " DEFAULT " + defaultValue + (notNull ? " NOT NULL" : "");
  }

  /** "name TYPE DEFAULT value [NOT NULL]". */
  public String getDefinition() {
    return definition;
  }
}
