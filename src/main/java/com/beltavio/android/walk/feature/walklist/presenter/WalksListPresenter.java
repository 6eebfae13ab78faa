/*
 * Drives one pet's page of walks. WalksListDataLoader supplies the walk list and AvatarLoader the
 * avatar; both are built for the pet id given to the constructor and report back through callbacks
 * on this presenter. Loaded walks are kept as the unfiltered list. filterWalks derives a day, week
 * or month subset from it, and displayWalks renders that subset with summed statistics or an empty
 * state. The current filter is kept so the host screen can read it back, and each non-null load
 * resets it to ALL_TIME. Pause, resume and detachView forward to both loaders.
 */
package com.beltavio.android.walk.feature.walklist.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltavio.android.ui.feature.Presenter;
import com.beltavio.android.utils.time.DateUtils;
import com.beltavio.android.walk.feature.walklist.WalkListView;
import com.beltavio.android.walk.feature.walklist.data.loader.AvatarLoader;
import com.beltavio.android.walk.feature.walklist.data.loader.WalksListDataLoader;

import java.util.ArrayList;
import java.util.List;

public class WalksListPresenter implements Presenter, AvatarLoader.AvatarLoaderCallback, WalksListDataLoader.WalksListDataLoaderCallbacks {

    private WalkListView mWalkListView;

    private WalksListDataLoader mDataLoader;

    /**
     * Unfiltered walks from the last non-null load; every filter starts from this list.
     */
    private List<WalkListView.WalkContainer> mWalkContainers = new ArrayList<>();

    private Filter mCurrentFilter = Filter.ALL_TIME;

    private AvatarLoader mAvatarLoader;

    public WalksListPresenter(long petId) {
        mDataLoader = new WalksListDataLoader(petId, this);
        mAvatarLoader = new AvatarLoader(petId, this);
    }

    /**
     * Needs an attached view, because mWalkListView is used without a null check. An empty list
     * shows the no-walks state with a new, unfilled WalksSummary. Otherwise totals are summed: for
     * example, two walks with durations 600 and 900 give mTotalTime 1500 and mWalkCount 2.
     */
    private void displayWalks(List<WalkListView.WalkContainer> walkContainers) {
        if (walkContainers.size() == 0) {
            mWalkListView.showNoWalksYet();
            mWalkListView.hideWalkList();
            mWalkListView.setWalkStatistics(new WalkListView.WalksSummary());
        } else {
            mWalkListView.renderWalkList(walkContainers);
            WalkListView.WalksSummary walksSummary = new WalkListView.WalksSummary();
            for (WalkListView.WalkContainer walkContainer : walkContainers) {
                walksSummary.mTotalTime += walkContainer.mDuration;
                walksSummary.mTotalDistance += walkContainer.mDistance;
                walksSummary.mWalkCount++;
            }

            mWalkListView.hideNoWalksYet();
            mWalkListView.setWalkStatistics(walksSummary);
        }
    }

    public void detachView() {
        mDataLoader.pause();
        mAvatarLoader.pause();
        mWalkListView = null;
    }


    @Override
    public void pause() {
        mDataLoader.pause();
        mAvatarLoader.pause();
    }

    @Override
    public void resume() {
        mDataLoader.resume();
        mAvatarLoader.resume();
    }

    public void setView(@NonNull WalkListView walkListView) {
        mWalkListView = walkListView;
    }

    public enum Filter {
        ALL_TIME, DAY, WEEK, MONTH

    }

    public void filterWalks(Filter newFilter) {
        mCurrentFilter = newFilter;
        // One timestamp is taken for the whole pass, so every walk is compared against the same
        // moment.
        long currentTime = System.currentTimeMillis();
        List<WalkListView.WalkContainer> walkContainerList = new ArrayList<>();
        for (WalkListView.WalkContainer walkContainer : mWalkContainers) {
            switch (newFilter) {
                case ALL_TIME:
                    // ALL_TIME replaces the result with the stored list itself. When that list is
                    // empty the loop never runs, and the new empty list gives the same empty
                    // state.
                    walkContainerList = mWalkContainers;
                    break;
                case DAY:
                    // DateUtils decides whether the walk's date falls in the current day relative
                    // to now. The WEEK and MONTH cases do the same for their periods.
                    if (DateUtils.isCurrentDay(currentTime, walkContainer.mDate.getTime())) {
                        walkContainerList.add(walkContainer);
                    }
                    break;
                case WEEK:
                    if (DateUtils.isCurrentWeek(currentTime, walkContainer.mDate.getTime())) {
                        walkContainerList.add(walkContainer);
                    }
                    break;
                case MONTH:
                    if (DateUtils.isCurrentMonth(currentTime, walkContainer.mDate.getTime())) {
                        walkContainerList.add(walkContainer);
                    }
                    break;
            }
        }
        displayWalks(walkContainerList);
    }

    public Filter getCurrentFilter() {
        return this.mCurrentFilter;
    }


    @Override
    public void onAvatarImageLoaded(AvatarLoader.Image image) {
        // Avatar results are dropped while no view is attached. The image type selects which
        // subclass the image is cast to, and a type outside these three cases is ignored.
        if (mWalkListView != null) {
            switch (image.imageType) {
                case IMAGE_PATH:
                    mWalkListView.setAvatarImage(((AvatarLoader.Image.File) image).localPath);
                    break;
                case DRAWABLE:
                    mWalkListView.setAvatarImage(((AvatarLoader.Image.Drawable) image).drawableResource);
                    break;
                case VECTOR_DRAWABLE:
                    mWalkListView.setAvatarImage(((AvatarLoader.Image.VectorDrawable) image).drawableResource);
                    break;
            }
        }
    }

    public void onWalkClicked(WalkListView.WalkContainer walkContainer) {
        // Like displayWalks, this requires an attached view.
        mWalkListView.showWalkDetails(walkContainer);
    }

    @Override
    public void onWalksLoaded(@Nullable List<WalkListView.WalkContainer> walkContainers) {
        // A null result leaves the current list and filter untouched. A new list resets the filter
        // to ALL_TIME and shows every walk.
        if (walkContainers != null) {
            this.mWalkContainers = walkContainers;
            mCurrentFilter = Filter.ALL_TIME;
            displayWalks(walkContainers);
        }
    }
}
