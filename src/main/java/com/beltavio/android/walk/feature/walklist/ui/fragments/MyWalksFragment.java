/*
 * Hosts the walks screen as a ViewPager with one page per pet plus an all-walks page, and a
 * toolbar time-frame menu that filters the page in view. MyWalksPresenter is created with the
 * view, pushes the pet list into showDetailPages, and is paused, resumed and detached along with
 * this fragment. Each page is a WalksListFragment whose presenter keeps its own filter. A time
 * choice is applied only to the current page's presenter, and switching pages copies that page's
 * filter back into the toolbar text and menu highlight. WalkOverviewPagerAdapter caches page
 * fragments by pet id so their presenters can be reached.
 */
package com.beltavio.android.walk.feature.walklist.ui.fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity;
import com.beltavio.android.walk.feature.walklist.MyWalksView;
import com.beltavio.android.walk.feature.walklist.presenter.MyWalksPresenter;
import com.beltavio.android.walk.feature.walklist.presenter.WalksListPresenter;
import com.beltavio.android.walk.feature.walklist.ui.views.MenuSelectTimeFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Main fragment for walks, showing one page per pet with a time frame filter.
 */
public class MyWalksFragment extends Fragment implements MyWalksView, MenuSelectTimeFrame.SelectTime {

    private PagerTabStrip mPagerSlidingTabStrip;

    private ViewPager mViewPager;

    private MyWalksPresenter mMyWalksPresenter;

    private MenuSelectTimeFrame mMenuSelectTimeFrame;

    private TextView mTvTime;

    /**
     * Rebuilt by every showDetailPages call and cleared in onDestroyView. It is null until the
     * first pet list arrives, which onTimeClicked checks for.
     */
    private WalkOverviewPagerAdapter mAdapter;

    public static MyWalksFragment newInstance() {
        MyWalksFragment myWalksFragment = new MyWalksFragment();
        return myWalksFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaches the presenter again once the activity exists; onCreateView has already done the
        // same.
        mMyWalksPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mywalks, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager_fragment_main);
        mPagerSlidingTabStrip = (PagerTabStrip) rootView.findViewById(R.id.tabs_fragment_main);
        mMyWalksPresenter = new MyWalksPresenter();
        // The time label and icon belong to the activity's toolbar, not this fragment's layout, so
        // they are looked up through getActivity().
        mTvTime = (TextView) getActivity().findViewById(R.id.toolbar_mywalk_tv_time);
        ImageView ivTime = (ImageView) getActivity().findViewById(R.id.toolbar_mywalk_iv_icon);
        // Both toolbar views open the same menu. The lambdas read the field only on click, by
        // which time the menu below has been built.
        ivTime.setOnClickListener(v -> mMenuSelectTimeFrame.show());
        mTvTime.setOnClickListener(v -> mMenuSelectTimeFrame.show());
        mMenuSelectTimeFrame = new MenuSelectTimeFrame(getActivity(), ivTime, this);
        // Menu items are identified by string resource ids, and onTimeClicked and changeTimeText
        // switch on these ids.
        mMenuSelectTimeFrame.addItem(R.string.action_all_time);
        mMenuSelectTimeFrame.addItem(R.string.action_day);
        mMenuSelectTimeFrame.addItem(R.string.action_week);
        mMenuSelectTimeFrame.addItem(R.string.action_month);
        // Keeps up to five pages on each side of the current one alive. Their fragments, their
        // presenters and the filters those presenters hold therefore survive swiping within that
        // range.
        mViewPager.setOffscreenPageLimit(5);
        mMyWalksPresenter.setView(this);
        ((DrawerActivity) getActivity()).getWalkBar()
                                        .showMyWalks();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the page listener added by showDetailPages so it does not outlive this view.
        mViewPager.clearOnPageChangeListeners();
        if (mAdapter != null) {
            if (mAdapter.mCachedFragments != null) {
                mAdapter.mCachedFragments.clear();
            }
            mAdapter = null;
        }
        // Pauses the pet loader and drops the view reference, so a later pet list is not pushed
        // into destroyed views.
        mMyWalksPresenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMyWalksPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMyWalksPresenter.resume();
    }


    @Override
    public void onTimeClicked(int timeId) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The toolbar text changes even when no page can be filtered yet.
        changeTimeText(timeId);
        if (fragments == null || mAdapter == null) {
            return;
        }
        WalksListPresenter walksListPresenter = mAdapter.getPresenterForPosition(mViewPager.getCurrentItem());
        // Null means the current page's fragment is not cached yet, and then the choice changes
        // only the label.
        if (walksListPresenter==null){
            return;
        }
        // Only the page in view is filtered; the other pages keep their own filters.
        switch (timeId) {
            case R.string.action_all_time:
                walksListPresenter.filterWalks(WalksListPresenter.Filter.ALL_TIME);
                break;
            case R.string.action_day:
                walksListPresenter.filterWalks(WalksListPresenter.Filter.DAY);
                break;
            case R.string.action_week:
                walksListPresenter.filterWalks(WalksListPresenter.Filter.WEEK);
                break;
            case R.string.action_month:
                walksListPresenter.filterWalks(WalksListPresenter.Filter.MONTH);
                break;
        }

    }

    public void showDetailPages(final List<NameAndId> pets) {
        // Each pet list gets a new adapter with an empty fragment cache, which instantiateItem
        // fills as pages are created or restored.
        mAdapter = new WalkOverviewPagerAdapter(getChildFragmentManager(), pets);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the filter of the page now current and copies it to the label and the menu
                // highlight. For example, moving to a page left on WEEK shows the week label and
                // highlights the week item.
                WalksListPresenter walksListPresenter = mAdapter.getPresenterForPosition(mViewPager.getCurrentItem());
                if (walksListPresenter==null){
                  return;
                }
                WalksListPresenter.Filter currentFilter = walksListPresenter.getCurrentFilter();
                switch (currentFilter) {
                    case ALL_TIME:
                        mTvTime.setText(R.string.action_all_time);
                        mMenuSelectTimeFrame.setHighlight(R.string.action_all_time);
                        break;
                    case DAY:
                        mTvTime.setText(R.string.action_day);
                        mMenuSelectTimeFrame.setHighlight(R.string.action_day);
                        break;
                    case WEEK:
                        mTvTime.setText(R.string.action_week);
                        mMenuSelectTimeFrame.setHighlight(R.string.action_week);
                        break;
                    case MONTH:
                        mTvTime.setText(R.string.action_month);
                        mMenuSelectTimeFrame.setHighlight(R.string.action_month);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets the label only; ids outside the four menu entries leave it unchanged.
     */
    private void changeTimeText(int timeId) {
        switch (timeId) {
            case R.string.action_all_time:
                mTvTime.setText(R.string.action_all_time);
                break;
            case R.string.action_day:
                mTvTime.setText(R.string.action_day);
                break;
            case R.string.action_month:
                mTvTime.setText(R.string.action_month);
                break;
            case R.string.action_week:
                mTvTime.setText(R.string.action_week);
                break;
        }
    }


    /**
     * Pages are addressed by position in mPetIds, while fragments are cached by pet id cast to
     * int, so the all-walks page uses key -1.
     */
    private static class WalkOverviewPagerAdapter extends FragmentPagerAdapter {
        List<MyWalksView.NameAndId> mPetIds = new ArrayList<>();


        SparseArray<WalksListFragment> mCachedFragments = new SparseArray<>();

        public WalkOverviewPagerAdapter(FragmentManager fm, List<MyWalksView.NameAndId> petIds) {
            super(fm);
            this.mPetIds = petIds;

        }

        /**
         * Returns null until instantiateItem has cached the fragment for that pet in this adapter.
         */
        @Nullable
        private WalksListPresenter getPresenterForPosition(int position) {
            long id = mPetIds.get(position).id;
            WalksListFragment walksFragment = mCachedFragments.get((int) id);
            if (walksFragment != null) {
                return walksFragment.getPresenter();
            }

            return null;
        }

        @Override
        public int getCount() {
            return mPetIds.size();
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when its manager has no fragment for the
            // position. A cached fragment for this pet is reused; otherwise a new one is created
            // for the pet id and cached.
            int key = (int) mPetIds.get(i).id;
            WalksListFragment walksFragment = mCachedFragments.get(key);
            if (walksFragment == null) {
                walksFragment = WalksListFragment.newInstance(mPetIds.get(i).id);
                mCachedFragments.put(key, walksFragment);
            }
            return walksFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment restored by the fragment manager skips getItem, so it is cached here.
            Object item = super.instantiateItem(container, position);
            if (item instanceof WalksListFragment) {
                // Overwrites any earlier entry for this pet, so the cache points at the fragment
                // actually shown.
                mCachedFragments.put((int) mPetIds.get(position).id, (WalksListFragment) item);
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the entry's name, so position 0 shows the all-walks label.
            return mPetIds.get(position).name;

        }

    }

}
