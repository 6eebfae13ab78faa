/*
 * Request body for a password change, holding the version, the type, the current password and the
 * new password, all as required strings.
 */
package com.beltavio.android.network.requests.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmStatic

@JsonClass(generateAdapter = true)
data class PasswordChangeRequest(

    @Json(name = "_version")
    val version: String,

    @Json(name = "_type")
    val type: String,

    @Json(name = "pwd_old")
    val currentPassword: String,

    @Json(name = "pwd")
    val newPassword: String
) {
    companion object {
        /**
         * JvmStatic lets Java call create directly on the class.
         */
        @JvmStatic
        fun create(_version: String, _currentPassword: String, _newPassword: String) =
            PasswordChangeRequest(
                _version,
                "user",
                _currentPassword,
                _newPassword
            )
    }
}
