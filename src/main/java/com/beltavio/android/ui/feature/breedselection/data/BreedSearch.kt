package com.beltavio.android.ui.feature.breedselection.data

/**
 * The breeds whose name, id, alternative or localized names contain the term (ignoring case).
 */
fun List<BreedSelection>.search(term: String): List<BreedSelection> = filter { it.breedInfo.contains(term) }
