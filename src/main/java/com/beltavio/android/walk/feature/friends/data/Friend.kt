/*
 * Holds a friend's first and last name and a nullable picture id.
 */
package com.beltavio.android.walk.feature.friends.data

data class Friend(
    val pictureId: String?,
    val firstName: String,
    val lastName: String)
