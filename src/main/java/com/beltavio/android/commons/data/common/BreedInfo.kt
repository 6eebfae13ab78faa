/*
 * Pairs a list of breed id strings with a pet type, compared by value.
 */
package com.beltavio.android.commons.data.common

data class BreedInfo(val ids: List<String>, val petType: PetType)
