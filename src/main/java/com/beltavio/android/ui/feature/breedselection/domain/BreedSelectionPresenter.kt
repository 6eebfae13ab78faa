/*
 * Drives a breed picker in which tapping a breed toggles it, at most four breeds can be picked,
 * and a save icon shows while the picks differ from the starting list. When a renderer attaches,
 * the starting ids are replayed through the same toggle path. Search results come from the
 * repository's search stream. That stream is subscribed in resume() and disposed in pause(), and
 * each result list is forwarded to the current renderer.
 */
package com.beltavio.android.ui.feature.breedselection.domain

import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.network.log.SLog
import com.beltavio.android.ui.feature.breedselection.BreedSelection
import com.beltavio.android.ui.feature.breedselection.data.BreedSelection as BreedSelectionItem
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class BreedSelectionPresenter(val repository: BreedSelection.Repository,
                              private val uiScheduler: Scheduler,
                              val petType: PetType,
                              private val originalBreedList: List<String>) : BreedSelection.Presenter {

    companion object {
        const val MAX_NUMBER_OF_BREEDS = 4
    }

    private val breeds = repository.breeds
    private var renderer: BreedSelection.Renderer? = null
    /**
     * Starts as an already-disposed handle, so pause() before any resume() needs no null check.
     */
    private var searchDisposable: Disposable = Disposables.disposed()
    private var selectedBreeds: MutableList<BreedSelectionItem> = mutableListOf()


    override fun attachRenderer(renderer: BreedSelection.Renderer) {
        this.renderer = renderer

        // Each id goes through the toggle, so its item gets isSelected set and the renderer
        // receives addBreed before the full list is shown.
        originalBreedList.forEach { breedId ->
            onBreedSelected(breedId)
        }

        renderer.showBreeds(breeds, petType)
    }

    override fun detachRenderer() {
        this.renderer = null
    }

    override fun pause() {
        searchDisposable.dispose()
    }

    override fun resume() {
        // Only the matched list from each pair is used; the search term in the second slot is
        // ignored.
        searchDisposable = repository.search.observeSearches()
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribeBy(
                        onError = {
                            SLog.e("error $it")
                        },
                        onNext = { (breeds, _) ->
                            renderer?.showBreeds(breeds, petType)
                        }
                )
    }

    override fun onBreedSearch(text: String) {
        repository.search.searchBreeds(text)
    }

    override fun onBreedSelected(breedId: String) {
        // An id that is already picked is deselected; any other id goes through the limit check in
        // selectBreed.
        if (breedId in selectedBreeds.map { it.breedInfo.id }) {
            onBreedRemoved(breedId)
            renderer?.removeBreed(breedId)
        } else {
            selectBreed(breedId)
        }
    }

    override fun onBreedRemoved(breedId: String) {
        repository.getBreedById(breedId)?.let { breedSelection ->
            breedSelection.isSelected = false
            // Matches by id rather than by reference, so every entry with that id is dropped.
            selectedBreeds.removeAll { it.breedInfo.id == breedSelection.breedInfo.id }
            renderer?.showBreeds(breeds, petType)

        }

        checkIfListChanged()
    }

    private fun selectBreed(breedId: String) {
        // With four picks, a fifth is refused and the limit error is shown; the save icon is still
        // re-evaluated below.
        if (selectedBreeds.size < MAX_NUMBER_OF_BREEDS) {
            // Clears the search; Empty produces no search result, so the renderer shows the full
            // list passed below.
            repository.search.resetSearch()
            repository.getBreedById(breedId)?.let { breedSelection ->
                if (selectedBreeds.contains(breedSelection)) return
                breedSelection.isSelected = true
                selectedBreeds.add(breedSelection)
                renderer?.addBreed(breedSelection, petType)
                renderer?.showBreeds(breeds, petType)
            }
        } else {
            renderer?.showBreedLimitReachedError()
        }
        checkIfListChanged()
    }

    override fun confirmBreed() {
        renderer?.showBreedSelectionConfirmed(selectedBreeds.map { it.breedInfo.id }.toList())
        renderer?.closeView()
    }


    private fun checkIfListChanged() {
        // Compares ordered lists, so picking the same breeds in a different order still counts as
        // a change: original [a, b] against selected [b, a] shows the icon.
        if (originalBreedList != selectedBreeds.map { it.breedInfo.id }) {
            renderer?.showSaveIcon()
        } else {
            renderer?.hideSaveIcon()
        }
    }

}
