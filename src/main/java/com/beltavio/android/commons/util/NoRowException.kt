package com.beltavio.android.commons.util

/**
 * Thrown when a query that must give one row gives none.
 */
class NoRowException : RuntimeException("The cursor has no row")
