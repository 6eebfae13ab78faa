/*
 * Pairs a source name with a numeric timestamp value.
 */
package com.beltavio.android.walk.data.walk

data class Timestamp(val source: String, val timestamp: Long)
