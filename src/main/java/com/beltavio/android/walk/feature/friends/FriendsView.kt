package com.beltavio.android.walk.feature.friends

import com.beltavio.android.walk.feature.friends.data.Friend

/**
 * The friends screen: the list of the user's friends from the server.
 */
interface FriendsView {

    interface View {
        fun showFriendsList(friendList: List<Friend>)

        fun showNoFriendsScreen()

        fun showProgress()

        fun hideProgress()
    }

    interface Presenter {
        fun attachView(view: View)

        fun detachView()

        fun resume()

        fun pause()
    }
}
