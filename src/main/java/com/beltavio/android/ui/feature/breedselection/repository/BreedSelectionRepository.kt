/*
 * Builds a sorted list of selectable breed items for a pet type, finds items by id, and turns
 * typed terms into filtered lists. Terms and resets are pushed into a relay. The observed stream
 * debounces them, skips a query repeating the previous one, drops resets and filters the list for
 * the newest term.
 */
package com.beltavio.android.ui.feature.breedselection.repository

import com.jakewharton.rxrelay2.BehaviorRelay
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.ui.feature.breedselection.BreedSelection
import com.beltavio.android.ui.feature.breedselection.data.BreedInfo
import com.beltavio.android.ui.feature.breedselection.data.BreedSelection as BreedSelectionItem
import com.beltavio.android.ui.feature.breedselection.data.search
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class BreedSelectionRepository(val petType: PetType) : BreedSelection.Repository {

    /**
     * Items are built once and handed to the presenter, which flips isSelected on them in place;
     * every type except CAT uses the dog list.
     */
    override val breeds: List<BreedSelectionItem> = when (petType) {
        PetType.CAT -> BreedInfo.cats.sortedWith(BreedInfo.Comparator()).map { BreedSelectionItem(it, false) }
        PetType.DOG, PetType.OTHER, PetType.UNKNOWN -> BreedInfo.dogs.sortedWith(BreedInfo.Comparator()).map { BreedSelectionItem(it, false) }
    }

    override val search: BreedSelection.Repository.Search = BreedSelectionSearch(breeds)

    /**
     * Returns null for an unknown id, and callers then do nothing for that item.
     */
    override fun getBreedById(breedId: String): BreedSelectionItem? = breeds.firstOrNull { it.breedInfo.id == breedId }

    class BreedSelectionSearch(val breeds: List<BreedSelectionItem>) : BreedSelection.Repository.Search {

        /**
         * A behavior relay replays the last search to each new subscriber, so subscribing again
         * after resume re-runs the latest query.
         */
        private val searchRelay: BehaviorRelay<Search> = BehaviorRelay.create()

        override fun observeSearches(): Observable<Pair<List<BreedSelectionItem>, String>> = searchRelay
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous is Search.Query && current is Search.Query && previous.searchTerm == current.searchTerm
                }
                .flatMap { search ->
                    when (search) {
                        is Search.Query -> Observable.just(search.searchTerm)
                        is Search.Empty -> Observable.empty()
                    }
                }
                .switchMapSingle { term ->
                    Single.fromCallable { breeds.search(term) to term }
                }

        override fun searchBreeds(searchTerm: String) {
            searchRelay.accept(Search.Query(searchTerm))
        }

        override fun resetSearch() {
            searchRelay.accept(Search.Empty)
        }

        private sealed class Search {
            object Empty : Search()
            class Query(val searchTerm: String) : Search()
        }
    }
}
