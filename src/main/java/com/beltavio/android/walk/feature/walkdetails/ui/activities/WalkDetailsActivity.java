/*
 * Shows one recorded walk: a map with the smoothed route, pee/poo markers per pet, camera markers
 * for photos, plus distance, time, description, a photo grid and a pet grid. onCreate builds a
 * WalkDetailsPresenter from the intent's parcel and requests the map asynchronously; onMapReady
 * wraps the map in DetailsMap, wires marker clicks and the share button, and tells the presenter
 * when tiles have loaded. The presenter then calls back through the WalkDetailsView methods to
 * fill the screen. Marker lookups, pet icons, the pet-id index and gallery data are shared fields.
 * renderWalkDetails clears those lookups and renderMapDetails fills them, so the walk details must
 * be rendered before the map details or marker taps find nothing.
 */
package com.beltavio.android.walk.feature.walkdetails.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.beltavio.android.catmullrom.CatmullRomSpline;
import com.beltavio.android.catmullrom.utils.CatmullUtils;
import com.beltavio.android.commons.data.common.UnitSystem;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.utils.converter.TimeConverter;
import com.beltavio.android.utils.gson.TypeTokens;
import com.beltavio.android.utils.image.marker.MarkerCreator;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.analytics.WalkAnalytics;
import com.beltavio.android.walk.config.WalkConfig;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.data.walk.PetWalkInfo;
import com.beltavio.android.walk.feature.petgrid.PetGridView;
import com.beltavio.android.walk.feature.petgrid.PetGridViewKt;
import com.beltavio.android.walk.feature.photogrid.data.GalleryData;
import com.beltavio.android.walk.feature.photogrid.ui.activities.GalleryActivity;
import com.beltavio.android.walk.feature.photogrid.ui.views.PhotoGridView;
import com.beltavio.android.walk.feature.walkdetails.WalkDetailsView;
import com.beltavio.android.walk.feature.walkdetails.data.Photo;
import com.beltavio.android.walk.feature.walkdetails.map.DetailsMap;
import com.beltavio.android.walk.feature.walkdetails.presenter.WalkDetailsPresenter;
import com.beltavio.android.walk.feature.walkdetails.ui.dialogs.ShareDialog;
import com.beltavio.android.walk.feature.walkdetails.utils.ShareImageCreator;
import com.beltavio.android.walk.feature.walklist.WalkListView;
import com.beltavio.android.walk.ui.dialogs.AlertDialogs;
import com.beltavio.android.walk.util.FileProviderHelper;
import com.beltavio.android.walk.util.WalkConverter;
import com.beltavio.android.walk.util.WalkMapUtils;
import com.beltavio.android.walk.util.app.MyApplication;
import com.beltavio.android.walk.util.image.ImageHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class WalkDetailsActivity extends AppCompatActivity implements WalkDetailsView, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Intent extra key for the Parcelable WalkListView.WalkContainer that onCreate hands to the
     * presenter.
     */
    public static final String KEY_WALK_DETAILS = "walk_details";

    /**
     * Radius argument given to MarkerCreator when a pet's local photo is used as its marker icon.
     */
    private static final int MARKER_RADIUS_PET = 70;


    /**
     * Null until onMapReady runs, which is why startImageShare checks it before taking a snapshot.
     */
    private GoogleMap mMap;
    /**
     * The single pet icon floated above the last tapped pee/poo marker; each new tap removes the
     * previous one.
     */
    private Marker mCurrentPeePooMarker;

    /**
     * Created in onMapReady; every render method that draws through it needs the map to be ready
     * first.
     */
    private DetailsMap mBeltavioMap;
    private CoordinatorLayout mCoordinatorLayout;
    private Toolbar mToolbar;
    private TextView mTvDistance, mTvDistanceUnit;
    private TextView mTvTime, mTvTimeUnit;
    private TextView mTvDescription;
    private TextView mTvDescriptionTitle;
    private PhotoGridView mPgvPhotos;
    private PetGridView mPetGridView;
    private FloatingActionButton mFloatingActionButton;

    /**
     * Held so onDestroy can dispose a share-link lookup that is still running.
     */
    private Disposable mShareSubscription;

    private WalkDetailsPresenter mPresenter;
    /**
     * Pee/poo marker to the pet that left it, read by onMarkerClick to choose the icon to show.
     */
    private Map<Marker, PetDetailModel> mPeePooMarkers = new HashMap<>();
    /**
     * Camera marker to the photo's file path, used to open the gallery at that image.
     */
    private Map<Marker, String> mImageMarkers = new HashMap<>();
    private Map<PetDetailModel, BitmapDescriptor> mPetMarkerBitmaps = new HashMap<>();
    /**
     * Keyed by the pet's parentId cast to int, matching the petId.intValue() lookup in
     * getPetWalkInfoFromPetIds.
     */
    private SparseArray<PetWalkInfo> mPetWalkByPetIdMap = new SparseArray<>();
    /**
     * Replaced wholesale in renderMapDetails; renderImage appends to whichever instance is
     * current.
     */
    private GalleryData mGalleryData = new GalleryData();


    static {
        // Static, so AppCompat can inflate vector drawables from resources once the class loads,
        // before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Rasterises a drawable at its intrinsic size into an ARGB_8888 bitmap; used for placeholder
     * pet icons. The drawable needs a positive intrinsic width and height, because createBitmap
     * rejects zero or negative sizes.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the drawable is wrapped for compat handling and mutated so changes do
            // not touch the shared cached instance.
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable fills the bitmap exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    private void deleteWalk() {
        // Only after the user confirms does the presenter delete the walk and the screen close;
        // Unit.INSTANCE satisfies the Kotlin lambda type.
        AlertDialogs.showDeleteWalkDialog(this, () -> {
            mPresenter.onDeleteClicked();
            finish();
            return Unit.INSTANCE;
        });
    }

    /**
     * Parses a JSON array of pet ids and maps each one through mPetWalkByPetIdMap. If Gson yields
     * null, the result is an empty list. Unknown ids become null entries: "[3,7]" with only pet 3
     * indexed gives [info3, null].
     */
    private List<PetWalkInfo> getPetWalkInfoFromPetIds(String taggedPets) {
        List<Long> pets = new Gson().fromJson(taggedPets, TypeTokens.LONG_LIST_TYPE);
        if (pets == null) {
            return new ArrayList<>();
        }
        return Stream.of(pets).map(petId -> mPetWalkByPetIdMap.get(petId.intValue())).collect(Collectors.toList());
    }

    /**
     * Reads the share id on the io scheduler and delivers on the main thread; a missing id
     * surfaces as an error rather than a null value.
     */
    private Single<String> getShareUrl(long walkId) {
        return Single.<String>create(emitter -> {
            String shareId = WalkDatabaseService.getInstance().geotraceDbService.checkGeotraceShareReadiness(walkId);
            if (shareId != null) {
                emitter.onSuccess(WalkConfig.createShareUrl(shareId));
            } else {
                emitter.onError(new Exception("Geotrace has not been uploaded yet."));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void renderPoisOnMap(PetWalkInfo petWalkInfo) {
        // Each poo and pee location gets its own marker, each mapped to the same pet for tap
        // handling.
        Stream.of(petWalkInfo.poos).forEach(location -> {
            mPeePooMarkers.put(mBeltavioMap.dropMarker("poo_icon", location), petWalkInfo.pet);
        });
        Stream.of(petWalkInfo.pees).forEach(location -> {
            mPeePooMarkers.put(mBeltavioMap.dropMarker("pee_icon", location), petWalkInfo.pet);
        });
    }

    /**
     * Looks in the private log folder for a file whose name matches exactly; shares it if found,
     * otherwise shows a snackbar.
     */
    private void sendLocationLog(String fileName) {
        Stream.of(FolderLocations.Private.Log.location().listFiles()).filter(file -> file.getName().equals(fileName))
                .findFirst().executeIfPresent(this::startSendLocationIntent)
                .executeIfAbsent(() -> Snackbar.make(mCoordinatorLayout, R.string.no_location_log_available, Snackbar.LENGTH_SHORT).show());
    }

    /**
     * Snapshots the current map, then ShareImageCreator composes it with distance and duration.
     * Seconds are truncated before conversion, e.g. 90.7 s becomes 90000 ms. A null result path
     * means composition failed.
     */
    private void startImageShare(@NonNull WalkDetails details) {
        if (mMap != null) {
            mMap.snapshot(bitmap -> {
                ShareImageCreator.create(bitmap, details.walkDistance, TimeUnit.SECONDS.toMillis((long) details.walkTimeS), resultUrl -> {
                    if (resultUrl == null) {
                        // Runs inside asynchronous callbacks, so the layout is checked before
                        // showing the error.
                        if (mCoordinatorLayout != null) {
                            Snackbar.make(mCoordinatorLayout, R.string.share_imageerror, Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("image/*");
                        // The file is exposed through FileProviderHelper so the receiving app gets
                        // a content URI instead of a raw path.
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getFileUri(new File(resultUrl)));
                        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                    }
                });
            });
        } else {
            showShareNotReady();
        }
    }

    /**
     * On success shares the link as plain text. On error, meaning no share id exists yet, it tells
     * the user and starts a sync tagged "sync_before_share_geotrace".
     */
    private void startLinkShare(long walkId) {
        mShareSubscription =
                getShareUrl(walkId).subscribe(shareUrl -> {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                }, error -> {
                    Snackbar.make(mCoordinatorLayout, R.string.walkdetails_sharenotready, Snackbar.LENGTH_SHORT).show();
                    MyApplication.getInstance().getSync().startSync("sync_before_share_geotrace");
                });
    }

    /**
     * Copies the log to the public share folder first; if the copy returns null nothing is sent.
     */
    private void startSendLocationIntent(File existingFile) {
        File publishFile = FileService.getInstance().copyFile(existingFile, FolderLocations.Public.Share.locationLog());
        if (publishFile != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getFileUri(publishFile));
            // Lets the chosen receiver read the content URI without holding its own storage
            // permission.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, "Share Log"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkdetails);

        mTvDistance = findViewById(R.id.activity_walkdetails_tv_distance_value);
        mTvDescriptionTitle = findViewById(R.id.activity_walkdetails_tv_description_title);
        mTvTime = findViewById(R.id.activity_walkdetails_tv_time_value);
        mTvTimeUnit = findViewById(R.id.activity_walkdetails_tv_time_unit);
        mTvDescription = findViewById(R.id.activity_walkdetails_tv_description_text);
        mPgvPhotos = findViewById(R.id.activity_walkdetails_v_photo_grid);
        mPetGridView = findViewById(R.id.activity_walkdetails_v_pet_grid);
        mFloatingActionButton = findViewById(R.id.activity_walkdetails_btn_share);
        mTvDistanceUnit = findViewById(R.id.activity_walkdetails_tv_distance_unit);
        mToolbar = findViewById(R.id.activity_walkdetails_tb_main);
        mCoordinatorLayout = findViewById(R.id.activity_walkdetails_v_coordinator);

        // The options button only forwards to the presenter, which may call back into
        // openInfoDialog.
        findViewById(R.id.activity_walkdetails_btn_options).setOnClickListener(v -> mPresenter.onInfoClicked());

        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.toolbar_back_24dp);
        }

        // Passed to the presenter as-is, including null if the extra is absent.
        WalkListView.WalkContainer walkDetail = getIntent().getParcelableExtra(KEY_WALK_DETAILS);
        mPresenter = new WalkDetailsPresenter(this, walkDetail);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_walkdetailsfragment);
        // Continues in onMapReady on the main thread once the map exists.
        mapFragment.getMapAsync(this);

        // Long-click is wired here, while the plain share click waits for onMapReady so image
        // sharing has a map to snapshot.
        mFloatingActionButton.setOnLongClickListener(view -> {
            return mPresenter.onShareLongClicked();
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_walklist, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the share callback from starting an activity or showing a snackbar after
        // destruction.
        if (mShareSubscription != null) {
            mShareSubscription.dispose();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        mBeltavioMap = new DetailsMap(mMap, this);
        // The presenter is told once map tiles have finished loading, after mBeltavioMap already
        // exists.
        mMap.setOnMapLoadedCallback(mPresenter::mapLoaded);

        mMap.setOnMarkerClickListener(this);
        mFloatingActionButton.setOnClickListener(view -> mPresenter.onShareClicked());

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A pee/poo tap shows the pet's icon slightly above the marker; an image tap opens the
        // gallery; any other tap returns false.
        PetDetailModel pet = mPeePooMarkers.get(marker);
        if (pet != null) {
            if (mCurrentPeePooMarker != null) {
                mCurrentPeePooMarker.remove();
            }
            Point peePooTooltipPoint = mMap.getProjection().toScreenLocation(marker.getPosition());
            // Offset is in screen pixels: a marker at (400, 600) puts the icon at (400, 585),
            // converted back to LatLng on the next line.
            peePooTooltipPoint.set(peePooTooltipPoint.x, peePooTooltipPoint.y - 15);
            mCurrentPeePooMarker = mMap.addMarker(new MarkerOptions().icon(mPetMarkerBitmaps.get(pet)).position(mMap.getProjection().fromScreenLocation(peePooTooltipPoint)));

            mCurrentPeePooMarker.showInfoWindow();
            // Returning true consumes the tap, so the map's default marker handling is skipped.
            return true;
        }

        String imagePath = mImageMarkers.get(marker);
        if (!TextUtils.isEmpty(imagePath)) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("gallery_data", mGalleryData);
            intent.putExtra("gallery_initial_image", imagePath);
            startActivity(intent);
            // Returning false still lets the map's default handling run after the gallery opens.
            return false;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; delete goes through the confirmation dialog. Both still fall
        // through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_delete_walk:
                deleteWalk();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resume in onResume so the presenter follows the activity lifecycle.
        mPresenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void openInfoDialog() {
        AlertDialogs.showMapTypeSelectionDialog(this, mapType -> {
            // The dialog index picks a map type by name string: 0 street, 1 satellite, 2 osm, any
            // other value street.
            switch (mapType) {
                case 0:
                    mBeltavioMap.changeMapType(getString(R.string.street));
                    break;
                case 1:
                    mBeltavioMap.changeMapType(getString(R.string.satellite));
                    break;
                case 2:
                    mBeltavioMap.changeMapType(getString(R.string.osm));
                    break;
                default:
                    mBeltavioMap.changeMapType(getString(R.string.street));
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void renderImage(Photo picture) {
        // Adds to the current gallery and the grid without the file-existence check that
        // renderWalkDetails applies.
        mGalleryData.addPair(picture.getFilePath(), getPetWalkInfoFromPetIds(picture.getTaggedPets()));
        mPgvPhotos.addPhoto(new com.beltavio.android.walk.feature.photogrid.data.Photo(picture.getFilePath(), picture.getTaggedPets()));
    }

    @Override
    public void renderImageOnMap(Photo picture, List<WalkLocationModel> walkLocations) {
        renderImagesOnMap(Collections.singletonList(picture), walkLocations);
    }

    /**
     * Places a camera marker at the walk position approximated from each photo's capture time.
     * Photos with no approximation are dropped, and a null list of either kind draws nothing.
     */
    public void renderImagesOnMap(List<Photo> pictures, List<WalkLocationModel> walkLocations) {
        if (pictures == null || walkLocations == null) {
            return;
        }
        Stream.of(pictures).map(photo -> new Pair<>(photo.getFilePath(), WalkMapUtils.getApproximateLocation(photo.getCapturedAt(), walkLocations)))
                .filter(photoPath -> photoPath.second != null).forEach(pair -> {
            Marker marker = mBeltavioMap.dropMarker("camera_icon", pair.second);
            mImageMarkers.put(marker, pair.first);
        });
    }

    @Override
    public void renderMapDetails(WalkDetails walkDetail) {
        // Smooths the recorded points into a centripetal Catmull-Rom path before drawing, passing
        // 5 as the spline parameter.
        List<LatLng> path = CatmullUtils.Companion.create(Stream.of(walkDetail.locations).map(walkLocationModel -> walkLocationModel.getLatLng()).toList(),
                CatmullRomSpline.Type.CENTRIPETAL, 5);

        mBeltavioMap.renderLatLngOnMap(path);
        if (walkDetail.pets != null) {

            // Each pet's icon uses its local photo when that file exists, otherwise a placeholder
            // chosen by pet type. Its pois are then dropped and it is indexed by parentId.
            Stream.of(walkDetail.pets).forEach(petWalkInfo -> {
                Bitmap bitmap;
                if (FileService.getInstance().fileExists(petWalkInfo.pet.local_imagepath)) {
                    bitmap = MarkerCreator.getInstance().createMarkerBitmap(MARKER_RADIUS_PET, petWalkInfo.pet.local_imagepath, Color.WHITE);
                } else {
                    bitmap = getBitmapFromVectorDrawable(MyApplication.getContext(), ImageHelper.getInstance().getPetPlaceholder(petWalkInfo.pet.pet_type));
                }
                mPetMarkerBitmaps.put(petWalkInfo.pet, BitmapDescriptorFactory.fromBitmap(bitmap));

                renderPoisOnMap(petWalkInfo);
                mPetWalkByPetIdMap.put((int) petWalkInfo.pet.parentId, petWalkInfo);
            });

            // Starting a fresh GalleryData drops any pairs added earlier through renderImage. It
            // only happens when pets are non-null.
            mGalleryData = new GalleryData();
            if (walkDetail.pictureUrls != null) {
                // Both passes skip photos whose files are missing, so markers and gallery entries
                // stay in step.
                renderImagesOnMap(Stream.of(walkDetail.pictureUrls).filter(photo -> FileService.getInstance().fileExists(photo.getFilePath())).toList(), walkDetail.locations);
                Stream.of(walkDetail.pictureUrls).filter(photo -> FileService.getInstance().fileExists(photo.getFilePath())).forEach(photo -> {
                    mGalleryData.addPair(photo.getFilePath(), getPetWalkInfoFromPetIds(photo.getTaggedPets()));
                });
            }
        }
    }

    @Override
    public void renderWalkDetails(WalkDetails detail) {
        // Distance is localised by WalkConverter; duration goes from seconds to milliseconds and
        // TimeConverter picks the value and unit shown.
        mTvDistance.setText(String.format("%s",
                WalkConverter.mToLocalizedDistance(detail.walkDistance, 2)));
        TimeConverter.TimeInfo walkTime = TimeConverter.getTimeInfo(TimeUnit.SECONDS.toMillis((long) detail.walkTimeS));
        mTvTime.setText(walkTime.getValue());
        mTvTimeUnit.setText(walkTime.getUnit().getSymbol());
        // These views are only hidden here and never made visible again, so a later call with a
        // description leaves them hidden.
        if (TextUtils.isEmpty(detail.description)) {
            mTvDescriptionTitle.setVisibility(View.GONE);
            mTvDescription.setVisibility(View.GONE);
        }

        mTvDescription.setText(detail.description);
        // Both grids are emptied first so repeated calls replace content instead of appending.
        mPgvPhotos.discard();
        mPetGridView.discard();

        // ofNullable tolerates a null picture list; a null path is replaced by "" for the grid's
        // Photo.
        mPgvPhotos.addPhotos(Stream.ofNullable(detail.pictureUrls).filter(photo -> FileService.getInstance().fileExists(photo.getFilePath())).map(photo -> {
            String filePath = photo.getFilePath();
            if (filePath == null) {
                filePath = "";
            }
            return new com.beltavio.android.walk.feature.photogrid.data.Photo(filePath, photo.getTaggedPets());
        }).toList());
        mPetGridView.addPetData(PetGridViewKt.convertToKtPetWalkInfo(detail.pets));
        // Only METRIC shows kilometres; every other unit system shows miles.
        mTvDistanceUnit.setText(WalkDatabaseService.getInstance().user.getDistanceUnitSystem() == UnitSystem.METRIC ?
                R.string.abbreviation_kilometer : R.string.abbreviation_miles);

        // These lookups are cleared here, while markers already on the map stay, so this must
        // precede renderMapDetails.
        mPetMarkerBitmaps.clear();
        mPetWalkByPetIdMap.clear();
        mPeePooMarkers.clear();
    }

    @Override
    public void showDebugOptions(List<WalkLocationModel> locations, String logFileName) {
        AlertDialogs.showPathDebugOptions(this, option -> {
            // Only option 0, sending the location log, is acted on; other choices close the dialog
            // and do nothing.
            switch (option) {
                case 0:
                    sendLocationLog(logFileName);
                    break;
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void showGeotraceDownloadError() {
        Snackbar.make(mCoordinatorLayout, R.string.walkdetails_geotracedownloadfailed, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showShareNotReady() {
        Snackbar.make(mCoordinatorLayout, R.string.walkdetails_imagesharenotready, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void startShare(@NonNull WalkDetails details) {
        ShareDialog shareDialog = ShareDialog.newInstance();
        shareDialog.setCallback(shareOption -> {
            // Option 0 shares a link and option 1 an image; each logs its analytics event after
            // starting the share.
            switch (shareOption) {
                case 0:
                    startLinkShare(details.id);
                    WalkAnalytics.Share.walkLink();
                    break;
                case 1:
                    startImageShare(details);
                    WalkAnalytics.Share.walkImage();
                    break;
            }
        });
        shareDialog.show(getSupportFragmentManager(), "share_dialog");
    }

    @Override
    public void zoomToFit(List<WalkLocationModel> locations) {
        // Fits the camera through DetailsMap, so the map must already be ready.
        mBeltavioMap.zoomToFit(locations);
    }
}
