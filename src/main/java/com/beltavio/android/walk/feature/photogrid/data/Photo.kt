/*
 * Holds a photo's image path and optional tagged-pets text.
 */
package com.beltavio.android.walk.feature.photogrid.data

data class Photo(val imagePath: String, val taggedPets: String?)
