/*
 * Contract of the breed selection dialog in four layers. Renderer methods take breed data and a
 * pet type, while View methods take chips and adapter elements ready to show. The presenter
 * receives the user's actions. The repository holds the breeds and a Search whose calls return
 * nothing.
 */
package com.beltavio.android.ui.feature.breedselection

import com.pchmn.materialchips.model.ChipInterface
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.ui.feature.breedselection.data.BreedSelection as BreedSelectionItem
import com.beltavio.android.ui.feature.breedselection.view.view.BreedAdapter
import io.reactivex.Observable

/**
 * Contract of the breed selection dialog: view, renderer, presenter and repository.
 */
interface BreedSelection {

    interface View {
        fun addBreed(breedChip: ChipInterface)
        fun removeBreed(breedId: String)
        fun showBreeds(breeds: List<BreedAdapter.BreedElement>)
        fun showConfirmIcon()
        fun hideConfirmIcon()
        fun closeView()
        fun showErrorText(errorText: String?)
        fun handleConfirmSelection(selectedBreeds: List<String>)
    }

    interface Renderer {
        fun addBreed(breedInfo: BreedSelectionItem, petType: PetType)
        fun removeBreed(breedId: String)
        fun showBreeds(breeds: List<BreedSelectionItem>, petType: PetType)
        fun showSaveIcon()
        fun hideSaveIcon()
        fun showBreedLimitReachedError()
        fun showBreedSelectionConfirmed(selectedBreeds: List<String>)
        fun closeView()
    }

    interface Presenter {
        fun attachRenderer(renderer: Renderer)
        fun detachRenderer()
        fun pause()
        fun resume()
        fun onBreedSearch(text: String)
        fun onBreedSelected(breedId: String)
        fun onBreedRemoved(breedId: String)
        fun confirmBreed()
    }

    interface Repository {
        val breeds: List<BreedSelectionItem>
        val search: Search
        /**
         * The result is nullable, so callers must handle an id that matches no breed.
         */
        fun getBreedById(breedId: String): BreedSelectionItem?

        interface Search {
            // searchBreeds and resetSearch return nothing. Their outcome arrives through this
            // stream as pairs of a breed list and a string.
            fun observeSearches(): Observable<Pair<List<BreedSelectionItem>, String>>
            fun searchBreeds(searchTerm: String)
            fun resetSearch()
        }
    }
}
