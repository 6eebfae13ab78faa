/*
 * Shows a friends list, an empty-state message and a progress spinner, all driven by a
 * FriendsPresenter that the fragment builds and attaches to itself in onCreateView. The presenter
 * gets the network client and the Android main-thread scheduler and reaches the fragment through
 * the four FriendsView.View methods. The lifecycle hooks pass detach, pause and resume on to it.
 * onCreateView must run first, since it sets every lateinit field, the presenter included.
 */
package com.beltavio.android.walk.feature.friends.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.R
import com.beltavio.android.walk.feature.friends.FriendsView
import com.beltavio.android.walk.feature.friends.data.Friend
import com.beltavio.android.walk.feature.friends.domain.FriendsPresenter

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A fragment representing a list of friends.
 */
class FriendsFragment : Fragment(), FriendsView.View {

    private lateinit var presenter: FriendsPresenter

    private lateinit var recyclerView: RecyclerView

    private lateinit var progressView: ProgressBar

    private lateinit var tvNoFriends: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_friend_list, container, false)

        recyclerView = view.findViewById(R.id.rv_friendslist)

        val context = view.context

        // The adapter is set once here and never replaced, so showFriendsList can cast it back to
        // MyFriendRecyclerViewAdapter.
        recyclerView.adapter = MyFriendRecyclerViewAdapter(context)
        progressView = view.findViewById(R.id.progress_friendlist)

        tvNoFriends = view.findViewById(R.id.tv_friendlist_havenofriends)

        presenter = FriendsPresenter(BeltavioRetrofit.getInstance(), AndroidSchedulers.mainThread())

        // Attach comes last so that every view field is set before the presenter can call back.
        presenter.attachView(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attachView in onCreateView; a recreated view builds a new presenter and
        // attaches it again.
        presenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun showFriendsList(friendList: List<Friend>) {
        // Assigning values below makes the adapter refresh every row.
        tvNoFriends.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        (recyclerView.adapter as MyFriendRecyclerViewAdapter).values = friendList
    }

    override fun showNoFriendsScreen() {
        recyclerView.visibility = View.GONE
        tvNoFriends.visibility = View.VISIBLE
    }

    override fun showProgress() {
        // The spinner is toggled apart from the list and empty views, so it can show on top of
        // either.
        progressView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressView.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance() = FriendsFragment()
    }
}
