package com.beltavio.android.commons.data.provider.util;

/**
 * A column of a table in BeltavioContent: its position in the table's PROJECTION, its SQL name
 * and its SQLite type.
 */
public interface ColumnMetadata {

    int getIndex();

    String getName();

    String getType();
}
