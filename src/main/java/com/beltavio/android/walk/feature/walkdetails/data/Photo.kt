/*
 * Plain value record for a photo; remote id, path and pets are nullable.
 */
package com.beltavio.android.walk.feature.walkdetails.data

data class Photo(
    val localId: Long,
    val remoteId: String?,
    val filePath: String?,
    val taggedPets: String?,
    val capturedAt: Long
)
