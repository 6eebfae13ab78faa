/*
 * Defines the screen contract for a walk list: an avatar from a drawable resource or an image
 * path, the walks with an empty state, walk details and a statistics summary. Walks travel as
 * parcelable WalkContainer values, and ContainerDiff lets a RecyclerView adapter compute minimal
 * updates between two walk lists.
 */
package com.beltavio.android.walk.feature.walklist;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.beltavio.android.utils.data.CompareUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface WalkListView {

	void setAvatarImage(@DrawableRes int drawable);

	void setAvatarImage(String imagePath);

	void renderWalkList(List<WalkContainer> walks);

	void hideNoWalksYet();

	void showNoWalksYet();

	/**
	 * Shows a specific walk.
	 *
	 * @param item the walk to show.
	 */
	void showWalkDetails(WalkListView.WalkContainer item);

	void hideWalkList();

	void setWalkStatistics(WalkListView.WalksSummary walksSummary);


	/**
	 * Class that contains data which can be rendered. The id is to link back to the
	 * Pet/User relationship.
	 */
	class WalkContainer implements Parcelable {

		public long             mPetId;
		public long             mGeotraceId;
		public double           mDistance;
		public float            mDuration;
		public Date             mDate;
		/**
		 * The constructor replaces this default list with the caller's list instead of copying it.
		 */
		public ArrayList<String> mPets       = new ArrayList<>();
		public String            mWalkThumbPath;
		public String            mWalkThumbUri;

		public WalkContainer(final long petId, final long geotraceId, final double distance, final float duration, final Date date,
							 final String walkThumPath, final ArrayList<String> pets, final String walkThumbUri) {
			mPetId = petId;
			mDistance = distance;
			mDuration = duration;
			mDate = date;
			mWalkThumbPath = walkThumPath;
			mPets = pets;
			mGeotraceId = geotraceId;
			mWalkThumbUri = walkThumbUri;
		}

		public WalkContainer() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(final Parcel out, final int arg1) {
			// Field order here is the wire format and must stay identical to the read order in the
			// private Parcel constructor; a null date is written as the sentinel -1.
			out.writeLong(mPetId);
			out.writeLong(mGeotraceId);
			out.writeDouble(mDistance);
			out.writeFloat(mDuration);
			out.writeLong(mDate != null ? mDate.getTime() : -1L);
			out.writeString(mWalkThumbPath);
			// The pet name list travels as a Serializable object, which is why the read side casts
			// it back to ArrayList.
			out.writeSerializable(mPets);
			out.writeString(mWalkThumbUri);
		}

		private WalkContainer(final Parcel in) {
			mPetId = in.readLong();
			mGeotraceId = in.readLong();
			mDistance = in.readDouble();
			mDuration = in.readFloat();
			final long time = in.readLong();
			// Maps the -1 sentinel back to a null date, otherwise restores the millisecond
			// timestamp.
			mDate = time == -1L ? null : new Date(time);
			mWalkThumbPath = in.readString();
			mPets = (ArrayList<String>) in.readSerializable();
			mWalkThumbUri = in.readString();
		}

		public static final Creator<WalkContainer> CREATOR = new Creator<WalkContainer>() {
			public WalkListView.WalkContainer createFromParcel(final Parcel in) {
				return new WalkListView.WalkContainer(in);
			}

			public WalkListView.WalkContainer[] newArray(final int size) {
				return new WalkListView.WalkContainer[size];
			}
		};
	}

	/**
	 * Compares walk containers by geotrace id and thumbnail path.
	 */
	class ContainerDiff extends DiffUtil.Callback {

		private final List<WalkListView.WalkContainer> mOldList;
		private final List<WalkListView.WalkContainer> mNewList;

		public ContainerDiff(final List<WalkListView.WalkContainer> oldList, final List<WalkListView.WalkContainer> newList) {
			this.mOldList = oldList;
			this.mNewList = newList;
		}

		@Override
		public int getOldListSize() {
			return mOldList.size();
		}

		@Override
		public int getNewListSize() {
			return mNewList.size();
		}

		@Override
		public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
			// Two rows stand for the same walk when their geotrace ids match, regardless of
			// position.
			return mNewList.get(newItemPosition).mGeotraceId == mOldList.get(oldItemPosition).mGeotraceId;

		}

		@Override
		public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
			// Only the thumbnail path is compared, so a walk whose distance, duration or pet names
			// change while the path stays the same counts as unchanged and is not rebound.
			return CompareUtils.equals(mNewList.get(newItemPosition).mWalkThumbPath, mOldList.get(oldItemPosition).mWalkThumbPath);
		}

		@Nullable
		@Override
		public Object getChangePayload(final int oldItemPosition, final int newItemPosition) {
			// Defers to the DiffUtil default, which supplies no partial payload, so changed items
			// are rebound in full.
			return super.getChangePayload(oldItemPosition, newItemPosition);
		}
	}

	class WalksSummary {

		public int mWalkCount;
		public double mTotalDistance;
		public float mTotalTime;
	}

}
