/*
 * Shows one pet's walk history: totals in three number-with-unit views, a round avatar over a dark
 * blurred copy of the same image, and a scrolling list of walks. A WalksListPresenter drives the
 * screen by calling the WalkListView methods here. onCreateView binds the views and builds the
 * presenter from the PET_ID argument, and onActivityCreated then attaches this fragment to it.
 * Resume, pause and view destruction are passed on to the presenter. List rows report taps to the
 * presenter's onWalkClicked, and showWalkDetails opens the details activity with the chosen walk
 * as an extra.
 */
package com.beltavio.android.walk.feature.walklist.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.beltavio.android.commons.data.common.UnitSystem;
import com.beltavio.android.ui.util.GlideDarkBlurTransformation;
import com.beltavio.android.utils.converter.TimeConverter;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.feature.walkdetails.ui.activities.WalkDetailsActivity;
import com.beltavio.android.walk.feature.walklist.WalkListView;
import com.beltavio.android.walk.feature.walklist.presenter.WalksListPresenter;
import com.beltavio.android.walk.feature.walklist.ui.adapter.WalksAdapter;
import com.beltavio.android.walk.feature.walklist.ui.views.NumberWithUnitBigView;
import com.beltavio.android.walk.util.WalkConverter;
import com.beltavio.android.walk.util.app.MyApplication;

import java.util.List;

public class WalksListFragment extends Fragment implements WalkListView {

	/**
	 * newInstance stores the pet id under this key and onCreateView reads it back. A fragment
	 * created without these arguments fails there, because getArguments() returns null.
	 */
	public static final String PET_ID = "PET_ID";

	private ImageView mAvatar;

	private ImageView mBackgroundView;

	private NumberWithUnitBigView mNwuDistance;

	private NumberWithUnitBigView mNwuHours;

	private NumberWithUnitBigView mNwuWalks;

	private long mPetId;

	private RecyclerView mRvWalks;

	private TextView mTvNoWalksYet;

	/**
	 * Built on the first non-null list and set back to null in onDestroyView, so a re-created view
	 * gets a fresh adapter.
	 */
	private WalksAdapter mWalksAdapter;

	private WalksListPresenter mWalksListPresenter;

	/**
	 * Runs from onActivityCreated, after onCreateView has built the presenter; before that the
	 * presenter field is still null.
	 */
	private void initialize() {
		mWalksListPresenter.setView(this);
	}

	/**
	 * Passing the id through the arguments Bundle lets it survive when the system re-creates the
	 * fragment, which a constructor parameter would not.
	 */
	public static WalksListFragment newInstance(long petId) {
		WalksListFragment fragment = new WalksListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(PET_ID, petId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Method to setup the UI
	 */
	private void setupUI() {
		mRvWalks.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	public WalksListPresenter getPresenter() {
		return mWalksListPresenter;
	}

	@Override
	public void hideNoWalksYet() {
		mTvNoWalksYet.setVisibility(View.GONE);
	}

	@Override
	public void hideWalkList() {
		this.mRvWalks.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_walksoverview, container, false);
		this.mNwuDistance = view.findViewById(R.id.nwub_mywalksfragment_distance);
		this.mNwuHours = view.findViewById(R.id.nwub_mywalksfragment_hours);
		this.mNwuWalks = view.findViewById(R.id.nwub_mywalksfragment_walks);
		this.mRvWalks = view.findViewById(R.id.rv_mywalksfragment_walks);

		this.mAvatar = view.findViewById(R.id.iv_mywalksfragment_image);
		this.mBackgroundView = view.findViewById(R.id.iv_mywalksfragment_imageblurred);
		this.mTvNoWalksYet = view.findViewById(R.id.tv_mywalksfragment_nowalksyet);

		this.setHasOptionsMenu(true);

		mPetId = getArguments().getLong(PET_ID);
		setupUI();

		// A new presenter is built each time the view is created; attaching the view waits for
		// onActivityCreated.
		mWalksListPresenter = new WalksListPresenter(getArguments().getLong(PET_ID));


		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter lets go of this view before the view hierarchy is discarded. Clearing the
		// adapter makes the next renderWalkList build one for the new RecyclerView instead of
		// diffing against stale rows.
		mWalksListPresenter.detachView();
		this.mWalksAdapter = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		mWalksListPresenter.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWalksListPresenter.resume();
	}

	@Override
	public void renderWalkList(List<WalkContainer> walkContainerList) {
		this.mRvWalks.setVisibility(View.VISIBLE);
		// A null list still leaves the list visible, but its contents stay unchanged.
		if (walkContainerList == null) {
			return;
		}
		if (this.mWalksAdapter == null) {
			this.mWalksAdapter = new WalksAdapter(walkContainerList, mWalksListPresenter::onWalkClicked);
		}
		else {
			// The diff compares the adapter's current list with the new one, so it has to be
			// computed before setWalkContainer replaces that list.
			DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ContainerDiff(mWalksAdapter.getWalkContainer(), walkContainerList));
			diffResult.dispatchUpdatesTo(this.mWalksAdapter);
			this.mWalksAdapter.setWalkContainer(walkContainerList);
		}
		// The adapter is set again on every render, including updates to an existing adapter.
		this.mRvWalks.setAdapter(this.mWalksAdapter);
	}

	@Override
	public void setAvatarImage(String imagePath) {

		BitmapPool bitmapPool = Glide.get(MyApplication.getContext())
				.getBitmapPool();

		// The same image is loaded twice. The avatar gets a circle crop followed by a center crop,
		// and the background gets the dark blur (argument 10) followed by a center crop. Glide
		// applies the transformations in the order given.
		Glide.with(this).load(imagePath).apply(new RequestOptions().transforms(new CircleCrop(), new CenterCrop())).into(this.mAvatar);
		Glide.with(this)
				.load(imagePath)
				.apply(new RequestOptions().transforms(new GlideDarkBlurTransformation(bitmapPool, 10), new CenterCrop()))
				.into(this.mBackgroundView);
	}

	@Override
	public void setWalkStatistics(WalksSummary walksSummary) {
		this.mNwuDistance.setValue(WalkConverter.mToLocalizedDistance(walksSummary.mTotalDistance, 2));
		// The float total is scaled by 1000 and truncated to a long, so 90.5 becomes 90500.
		TimeConverter.TimeInfo time = TimeConverter.getTimeInfo((long) (walksSummary.mTotalTime * 1000.0F));
		this.mNwuHours.setValue(time.getValue());
		// The label follows the unit TimeConverter picked. A unit not listed here leaves whatever
		// label was there before.
		switch (time.getUnit()) {
			case HOUR :
				this.mNwuHours.setUnit(getResources().getString(R.string.str_unit_hours));
				break;
			case DAY :
				this.mNwuHours.setUnit(getResources().getString(R.string.unit_days));
				break;
			case MINUTE :
				this.mNwuHours.setUnit(getResources().getString(R.string.unit_minutes));
				break;
		}
		this.mNwuWalks.setValue(walksSummary.mWalkCount);

		// A METRIC user setting gives the kilometre abbreviation and any other setting gives
		// miles. The label is upper-cased before it is shown.
		int unit =
				WalkDatabaseService.getInstance().user.getDistanceUnitSystem() == UnitSystem.METRIC ? R.string.abbreviation_kilometer : R.string.abbreviation_miles;
		this.mNwuDistance.setUnit(getResources().getString(unit).toUpperCase());
	}

	@Override
	public void showNoWalksYet() {
		mTvNoWalksYet.setVisibility(View.VISIBLE);
	}

	@Override
	public void showWalkDetails(WalkContainer walkContainer) {
		Intent i = new Intent(getActivity(), WalkDetailsActivity.class);
		i.putExtra("walk_details", walkContainer);
		startActivity(i);
	}

	@Override
	public void setAvatarImage(@DrawableRes int resId) {
		this.mAvatar.setImageResource(resId);
		this.mBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grayDark));
	}
}
