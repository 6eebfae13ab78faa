/*
 * Loads an avatar image from the local database for one pet or for the user and hands it to a
 * callback on the main thread. The constructor records the pet id, and resume chooses the pet
 * query unless the id is -1, then subscribes a SqlBrite query whose first row is mapped into an
 * Image subclass: a file on disk or a bundled drawable fallback. Since SqlBrite re-runs the query
 * when its listed tables change, the callback can fire repeatedly until pause disposes the
 * subscription; a later resume starts a fresh one.
 */
package com.beltavio.android.walk.feature.walklist.data.loader;

import android.database.Cursor;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.squareup.sqlbrite2.SqlBrite;
import com.beltavio.android.commons.data.loader.DataLoaderBase;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.util.image.ImageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Collection;

public class AvatarLoader implements DataLoaderBase {

	/**
	 * Tables whose changes make SqlBrite re-run the user avatar query.
	 */
	private static final Collection<String> TABLES_AVATAR_USER = Arrays.asList("user_profile", "user");
	private static final String QUERY_AVATAR_USER = "SELECT local_path FROM user " +
			"LEFT JOIN user_picture ON user_picture._id == user.local_profile_picture_id";

	private static final Collection<String> TABLES_AVATAR_PET = Arrays.asList("pet", "pet_detail",
			"image");
	/**
	 * The pet id is appended after the trailing equals sign at load time, so this must stay the
	 * end of the statement; column order matters because the mapper reads local_path at index 0
	 * and pet_type at index 1.
	 */
	private static final String QUERY_AVATAR_PET = "SELECT local_path, pet_detail.pet_type " +
			"FROM pet_detail " +
			"LEFT JOIN image ON image._id = pet_detail.local_profile_picture_id " +
			"WHERE pet_detail.parentid = ";

	private AvatarLoaderCallback mAvatarLoaderCallback;
	private Disposable           mSubscription;
	private final long           mPetId;

	/**
	 * Loads the correct avatar, depending on which PetId is supplied. If the PetId is '-1L' it will load the user
	 * avatar.
	 *
	 * @param petId                  the id of the pet which everything belongs to.
	 * @param avatarLoaderCallback callback after the avatar is loaded.
	 */
	public AvatarLoader(final long petId, final AvatarLoaderCallback avatarLoaderCallback) {
		mPetId = petId;
		mAvatarLoaderCallback = avatarLoaderCallback;
	}

	private Function<SqlBrite.Query, Optional<Image>> getPetAvatar() {
		return (final SqlBrite.Query query) -> {
			// Without a cursor the result is an empty Optional, which the subscriber turns into a
			// null image for the callback.
			final Cursor cursor = query.run();

			if (cursor == null) {
				return Optional.empty();
			}
			// Defaults kept when no row matches; only the first row is read.
			String petType = "";
			String localPath = null;
			if (cursor.moveToFirst()) {
				localPath = cursor.getString(0);
				petType = cursor.getString(1);
			}

			final Image image;
			// Uses the pet type's vector placeholder whenever the stored picture path does not
			// point to an existing file.
			if (FileService.getInstance().fileExists(localPath)) {
				image = new Image.File(localPath);
			} else {
				image = new Image.VectorDrawable(ImageHelper.getInstance().getPetPlaceholder(petType));
			}
			// The mapper owns the cursor and closes it before returning; the image is never null
			// here, so the Optional is always present.
			cursor.close();
			return Optional.ofNullable(image);
		};
	}

	private Function<SqlBrite.Query, Optional<Image>> getUserAvatar() {
		return (final SqlBrite.Query query) -> {
			final Cursor cursor = query.run();
			if (cursor == null) {
				return Optional.empty();
			}
			String localPath = null;
			if (cursor.moveToFirst()) {
				localPath = cursor.getString(0);
			}

			final Image image;
			if (FileService.getInstance().fileExists(localPath)) {
				image = new Image.File(localPath);
			} else {
				image = new Image.Drawable(R.drawable.ic_defaultuser_white_24dp);
			}
			cursor.close();
			return Optional.ofNullable(image);
		};
	}

	/**
	 * Tagged union of the three avatar sources: consumers switch on imageType and cast to the
	 * matching subclass to read the path or drawable resource.
	 */
	public static class Image {
		public enum ImageType {
			IMAGE_PATH,
			DRAWABLE,
			VECTOR_DRAWABLE
		}

		public ImageType imageType;

		public Image(final ImageType imageType) {
			this.imageType = imageType;
		}

		public static class VectorDrawable extends Image {

			@DrawableRes
			public int drawableResource;

			public VectorDrawable(@DrawableRes final int drawableResource) {
				super(ImageType.VECTOR_DRAWABLE);
				this.drawableResource = drawableResource;
			}
		}

		public static class Drawable extends Image {

			@DrawableRes
			public int drawableResource;

			public Drawable(@DrawableRes final int drawableResource) {
				super(ImageType.DRAWABLE);
				this.drawableResource = drawableResource;
			}
		}

		public static class File extends Image {

			public String localPath;

			public File(@NonNull final String localPath) {
				super(ImageType.IMAGE_PATH);
				this.localPath = localPath;
			}
		}
	}

	private Disposable loadPetAvatar() {
		return SqlBriteDatabase.getInstance().getDatabase()
				.createQuery(TABLES_AVATAR_PET, QUERY_AVATAR_PET + mPetId)
				.map(getPetAvatar())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((final Optional<Image> image) -> {
					mAvatarLoaderCallback.onAvatarImageLoaded(image.orElse(null));
				}, (final Throwable e) -> SLog.e("Error loading pet avatar: " + e.getMessage())
				);
	}

	private Disposable loadUserAvatar() {
		return SqlBriteDatabase.getInstance().getDatabase()
				.createQuery(TABLES_AVATAR_USER, QUERY_AVATAR_USER)
				.map(getUserAvatar())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((final Optional<Image> image) -> {
					mAvatarLoaderCallback.onAvatarImageLoaded(image.orElse(null));
				}, (final Throwable e) -> SLog.e("Error loading user avatar: " + e.getMessage())
				);
	}

	/**
	 * Stops table-change updates; the disposed subscription stays in the field, which resume reads
	 * as needing a new one.
	 */
	@Override
	public void pause() {
		if (mSubscription != null && !mSubscription.isDisposed()) {
			mSubscription.dispose();
		}
	}

	@Override
	public void resume() {
		// Prevents subscribing twice when resume is called without an intervening pause.
		if (mSubscription == null || mSubscription.isDisposed()) {
			// An id of -1 selects the user avatar; any other id loads that pet's avatar.
			if ((int) mPetId != -1) {
				mSubscription = loadPetAvatar();
			} else {
				mSubscription = loadUserAvatar();
			}
		}
	}

	public interface AvatarLoaderCallback {
		void onAvatarImageLoaded(@Nullable Image image);
	}
}
