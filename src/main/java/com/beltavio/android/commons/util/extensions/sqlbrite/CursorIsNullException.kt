package com.beltavio.android.commons.util.extensions.sqlbrite

/**
 * Reported when a query runs and gives no cursor.
 */
class CursorIsNullException : RuntimeException("The query gave a null cursor")
