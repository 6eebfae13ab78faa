/*
 * Result of an email check, mapping the JSON key success to a required Boolean.
 */
package com.beltavio.android.network.responses.utility

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailValidationResponse(@Json(name = "success") val isValid: Boolean)
