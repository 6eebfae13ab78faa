/*
 * Maps a Boolean flag to YES or NO, and fromSymbol always finds a match.
 */
package com.beltavio.android.commons.data.common

enum class Neutered(val symbol: Boolean) {
    YES(true),
    NO(false);

    companion object {
        fun fromSymbol(symbol: Boolean): Neutered {
            return values().first { it.symbol == symbol }
        }
    }
}
