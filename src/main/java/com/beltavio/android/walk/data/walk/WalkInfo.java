/*
 * Holds the state of the walk in progress: pets with their pee and poo marks, photos, recorded
 * locations, distance, caption, timers and live-sharing data. Most setters and add methods change
 * the field first and then write the value to the temporary walk store, and loadFromDatabase reads
 * those values back. setStartTime and addImageToWalkImages only change memory, and discard resets
 * memory without touching the store. Pet-specific calls find the pet by its local id among the
 * pets added with addPet.
 */
package com.beltavio.android.walk.data.walk;

import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.feature.log.data.events.DataEvent;
import com.beltavio.android.walk.feature.log.util.LogBus;
import com.beltavio.android.walk.feature.publicsharing.data.LiveWalk;
import com.beltavio.android.walk.feature.walk.data.CoreWalkData;
import com.beltavio.android.walk.feature.walk.utils.DistanceCalculator;

import java.util.ArrayList;
import java.util.List;

public class WalkInfo {

    /**
     * One entry per addPet call, kept in insertion order, which is also the order findInfoById
     * searches.
     */
    private List<PetWalkInfo> mPetWalkInfoList = new ArrayList<>();

    private double mTotalDistance;
    /**
     * getCoreInfo needs this set by discard, setElapsedTime or loadFromDatabase before it is
     * called.
     */
    private MultipleTimestamp mElapsedTime;
    private List<WalkImageModel> mWalkImageList = new ArrayList<>();
    private List<WalkLocationModel> mWalkLocationList = new ArrayList<>();
    /**
     * Receives each batch passed to addLocations, and its getDistance result becomes
     * mTotalDistance.
     */
    private DistanceCalculator mDistanceCalculator = new DistanceCalculator();
    private String mCaption = "";
    private long mStartTime;
    /**
     * Becomes null after discard, while the stopwatch start time gets a zero timestamp instead, so
     * callers of getStopwatchPauseTime must check for null.
     */
    private MultipleTimestamp mStopwatchPauseTime;
    private MultipleTimestamp mStopwatchStartTime;
    private boolean mIsLiveWalk;

    @Nullable
    private LiveWalk mLiveWalk;

    private PetWalkInfo findInfoById(long localPetId) {
        // Returns the first pet whose local id matches, or null, so if a pet was added twice, only
        // its first entry is ever found.
        return Stream.of(mPetWalkInfoList).filter(p -> p.pet.mLocalId == localPetId).findFirst().orElse(null);
    }

    // add an image to a walk:
    // 1) add it to the internal walk images and to the database
    // 2) return its database id
    public long addImage(WalkImageModel image) {
        mWalkImageList.add(image);
        // The id from the store is written back into the same image object that was added to the
        // list, so the list entry and the returned value agree.
        image.id = WalkDatabaseService.getInstance().tmp.addImage(image);
        return image.id;
    }

    // add an image to the internal walk images only, without storing it
    public void addImageToWalkImages(WalkImageModel image) {
        mWalkImageList.add(image);
    }

    /**
     * An empty newlocations batch is ignored, even if oldlocations has entries. Otherwise
     * newlocations is appended. The distance calculator gets the
     * same batch, then total distance is recomputed and saved.
     */
    public void addLocations(List<WalkLocationModel> newlocations, List<WalkLocationModel> oldlocations) {
        if (newlocations.size() == 0) {
            return;
        }
        mWalkLocationList.addAll(newlocations);

        // The calculator receives only this batch, and its getDistance result replaces the total
        // rather than being added to it.
        mDistanceCalculator.addLocations(newlocations);
        setTotalDistance(mDistanceCalculator.getDistance());
    }

    public void addPee(PetDetailModel pet, WalkLocationModel pee) {
        PetWalkInfo info = findInfoById(pet.mLocalId);
        // Marks for a pet that was not added through addPet are dropped without any error.
        if (info != null)
            info.addPee(pee);
    }

    public void addPet(PetDetailModel pet) {
        // The PetWalkInfo constructor sets the pet's local image path first, so the pet handed to
        // the store already carries that path.
        mPetWalkInfoList.add(new PetWalkInfo(pet));

        WalkDatabaseService.getInstance().tmp.addPet(pet);
    }

    public void addPoo(PetDetailModel pet, WalkLocationModel poo) {
        PetWalkInfo info = findInfoById(pet.mLocalId);
        if (info != null) {
            info.addPoo(poo);
        }
    }

    public void discard() {
        // Resets in-memory state only: no call here touches the temporary store.
        mPetWalkInfoList.clear();
        mWalkImageList.clear();
        mWalkLocationList.clear();
        mDistanceCalculator.discard();
        mTotalDistance = 0;
        mCaption = "";
        // Elapsed time and stopwatch start get zero in both sources, unlike pause time, which
        // becomes null.
        mElapsedTime = new MultipleTimestamp(0L);
        mStartTime = 0;
        mStopwatchStartTime = new MultipleTimestamp(0L);
        mStopwatchPauseTime = null;
        mLiveWalk = null;
        mIsLiveWalk = false;
    }

    public String getCaption() {
        return mCaption;
    }

    public CoreWalkData getCoreInfo() {
        // Only the database-source elapsed time goes into the summary.
        return new CoreWalkData(mTotalDistance, mElapsedTime.getDefaultTimestamp(), mCaption, mWalkImageList, mPetWalkInfoList);
    }

    public MultipleTimestamp getElapsedTime() {
        return mElapsedTime;
    }

    @Nullable
    public LiveWalk getLiveWalk() {
        return mLiveWalk;
    }

    public List<PetDataset> getPetDataSet() {
        // Builds new PetDataset objects on every call, each with its own image path lookup, so
        // selection flags set on an earlier result are not kept.
        return Stream.of(mPetWalkInfoList)
                .map(p -> new PetDataset(p.pet))
                .collect(Collectors.toList());
    }

    public List<PetWalkInfo> getPetWalkInfo() {
        // Returns the internal list itself, so changes the caller makes to it change this walk's
        // pets.
        return mPetWalkInfoList;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public MultipleTimestamp getStopwatchPauseTime() {
        return mStopwatchPauseTime;
    }

    public MultipleTimestamp getStopwatchStartTime() {
        return mStopwatchStartTime;
    }

    public double getTotalDistance() {
        return mTotalDistance;
    }

    public List<WalkImageModel> getWalkImages() {
        return mWalkImageList;
    }

    public List<WalkLocationModel> getWalkLocations() {
        return mWalkLocationList;
    }

    public boolean isLiveWalk() {
        return mIsLiveWalk;
    }

    public void loadFromDatabase() {
        // Replaces every field except the location list and the distance calculator, which keep
        // whatever they held before the call.
        mPetWalkInfoList = WalkDatabaseService.getInstance().tmp.loadPetWalkInfo();
        mTotalDistance = WalkDatabaseService.getInstance().tmp.loadTotalDistance();
        mElapsedTime = WalkDatabaseService.getInstance().tmp.loadElapsedTime();
        mWalkImageList = WalkDatabaseService.getInstance().tmp.loadImages();
        mCaption = WalkDatabaseService.getInstance().tmp.loadCaption();
        mStartTime = WalkDatabaseService.getInstance().tmp.loadStartTime();
        mStopwatchPauseTime = WalkDatabaseService.getInstance().tmp.loadPauseTime();
        mStopwatchStartTime = WalkDatabaseService.getInstance().tmp.loadStopwatchStartTime();
        mIsLiveWalk = WalkDatabaseService.getInstance().tmp.loadIsLiveWalk();
        mLiveWalk = WalkDatabaseService.getInstance().tmp.loadLiveWalk();
    }

    public void setCaption(String caption)  {
        mCaption = caption;

        WalkDatabaseService.getInstance().tmp.saveCaption(caption);
    }

    public void setElapsedTime(MultipleTimestamp elapsedTime) {
        mElapsedTime = elapsedTime;

        WalkDatabaseService.getInstance().tmp.saveElapsedTime(mElapsedTime);
    }

    public void setIsLiveWalk(boolean isLiveWalk) {
        mIsLiveWalk = isLiveWalk;

        WalkDatabaseService.getInstance().tmp.setIsLiveWalk(isLiveWalk);
    }

    public void setLiveWalk(@Nullable LiveWalk liveWalk) {
        mLiveWalk = liveWalk;

        WalkDatabaseService.getInstance().tmp.setLiveWalk(mLiveWalk);
    }

    public void setStartTime(Long time) {
        // Unlike the other setters, this does not write to the store, and a null argument throws
        // when it is unboxed.
        mStartTime = time;
    }

    public void setStopwatchPauseTime(MultipleTimestamp stopwatchPauseTime) {
        mStopwatchPauseTime = stopwatchPauseTime;

        WalkDatabaseService.getInstance().tmp.stopWatchPauseTime(mStopwatchPauseTime);
    }

    public void setStopwatchStartTime(MultipleTimestamp stopwatchStartTime) {
        mStopwatchStartTime = stopwatchStartTime;

        WalkDatabaseService.getInstance().tmp.saveStopwatchStartTime(mStopwatchStartTime);
    }

    public void setTotalDistance(double distance) {
        mTotalDistance = distance;
        // Sends the new distance on the log bus as a DataEvent value before it is saved to the
        // store.
        LogBus.getInstance().send(new DataEvent.Value<>(1, distance));

        WalkDatabaseService.getInstance().tmp.saveTotalDistance(distance);
    }

    public void start() {
        // store start time:
        long now = System.currentTimeMillis();
        // Uses wall-clock milliseconds, so the stored start follows any change to the device
        // clock.
        mStartTime = now;

        WalkDatabaseService.getInstance().tmp.saveStartTime(mStartTime);
    }
}
