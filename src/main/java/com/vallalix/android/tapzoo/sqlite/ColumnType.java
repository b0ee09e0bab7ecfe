package com.vallalix.android.tapzoo.sqlite;

/** Column types of the schema tables, each with its SQL type. */
public enum ColumnType {
  /**
   * INT and LONG both map to INTEGER, since SQLite's INTEGER holds values up to 64 bits.
   */
  TEXT("TEXT"), INT("INTEGER"), LONG("INTEGER"), VARCHAR255("VARCHAR(255)");

  final String sql;

  ColumnType(String sql) {
    this.sql = sql;
  }
}
