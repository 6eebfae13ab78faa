package com.beltavio.android.mirada.utils

import com.beltavio.android.mirada.data.DatabaseGraph.Field.Type

object FieldTypeConversion {

    // Helper function to handle null values
    private fun Any?.toStringOrEmpty(): String = this?.toString().orEmpty()

    // Function to convert a string to the appropriate type
    fun fromString(type: Type, text: String): Any {
        // Every branch returns non-null; REAL and INTEGER return the input text unchanged, with no
        // numeric parsing.
        return when (type) {
            Type.TEXT -> text // String can be converted directly
            Type.REAL -> text
            Type.INTEGER -> text
            // Expects comma-separated signed bytes, e.g. "1, -2,127" becomes [1, -2, 127]. Empty
            // text or any part outside -128..127 throws NumberFormatException.
            Type.BLOB -> {
                // Convert string to ByteArray
                text.split(",")
                    .map { it.trim().toByte() } // Convert each trimmed string part to Byte
                    .toByteArray()
            }
        }
    }

    // Function to convert an object to a string based on its type
    fun toString(type: Type, value: Any?): String {
        return when (type) {
            Type.TEXT -> value.toStringOrEmpty()
            Type.REAL -> value.toStringOrEmpty()
            Type.INTEGER -> value.toStringOrEmpty()
            // Anything that is not a ByteArray becomes "". The output is the comma form fromString
            // reads, except an empty array gives "", which fromString rejects.
            Type.BLOB -> (value as? ByteArray)?.joinToString(",") ?: ""
        }
    }
}
