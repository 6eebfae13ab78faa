/*
 * Loads the user's friends into a view. resume fetches the friend relations, then fetches each
 * friend's user details concurrently on the io scheduler. It hands the view a list sorted by first
 * name on the given ui scheduler. attachView must run before resume for results to reach the view,
 * and detachView disposes the pending request.
 */
package com.beltavio.android.walk.feature.friends.domain

import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.walk.feature.friends.FriendsView
import com.beltavio.android.walk.feature.friends.data.Friend
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class FriendsPresenter(
    val network: BeltavioRetrofit,
    val uiThread: Scheduler
) : FriendsView.Presenter {

    private var view: FriendsView.View? = null
    /**
     * Starts disposed so that detachView does nothing harmful if it is called before any resume.
     */
    private var disposable: Disposable = Disposables.disposed()
    private var hasLoadedFriends = false

    override fun attachView(view: FriendsView.View) {
        this.view = view
    }

    override fun detachView() {
        disposable.dispose()
    }

    override fun resume() {
        // Progress shows only until a non-empty list has loaded, so later resumes refresh
        // silently.
        if (!hasLoadedFriends) {
            view?.showProgress()
        }

        val friendsListRequest = network.userApi.friendsList
        val friendsRequest = friendsListRequest
            .subscribeOn(Schedulers.io())
            .flatMapObservable { friendRelations ->
                val maybes = friendRelations.map { friendRelation ->
                    network.userApi
                        .getUser(friendRelation.id)
                        .subscribeOn(Schedulers.io())
                        .toMaybe()
                        .onErrorComplete()
                }

                // Merge emits users in completion order, not relation order, hence the sort below;
                // failed lookups have already been turned into empty completions.
                Maybe.merge(maybes).toObservable()
            }
            .toList()
            .observeOn(uiThread)

        disposable = friendsRequest.subscribeBy(
            onError = { SLog.e(it.message); view?.hideProgress() },
            onSuccess = { friendInfos ->
                view?.hideProgress()
                val friendsList = friendInfos
                    .map { Friend(it.profilePictureId, it.details.firstName, it.details.lastName) }
                    .sortedBy { it.firstName }
                if (friendsList.isEmpty()) {
                    view?.showNoFriendsScreen()
                } else {
                    // Only a non-empty result sets the flag, so after an empty list the next
                    // resume shows progress again.
                    hasLoadedFriends = true
                    view?.showFriendsList(friendsList)
                }
            }
        )
    }

    override fun pause() {
    }
}
