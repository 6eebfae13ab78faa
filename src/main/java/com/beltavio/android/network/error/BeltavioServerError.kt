/*
 * Holds a server error's code and message. It can be read from JSON and passed through Android
 * parcels.
 */
package com.beltavio.android.network.error

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BeltavioServerError(
    val code: Int,
    val message: String
) : Parcelable
