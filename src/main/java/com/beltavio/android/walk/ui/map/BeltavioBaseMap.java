/*
 * Wraps a GoogleMap with app defaults: it hides the toolbar and my-location button, applies the
 * map type saved in WalkSharedPrefHelper and reads the accent color. changeMapType switches
 * between the built-in map types and a custom tile overlay, then saves the choice. dropMarker adds
 * markers whose icons ImageHelper builds on first use and this instance then caches. The static
 * drawable map and the icon cache are both keyed by the IconType strings.
 */
package com.beltavio.android.walk.ui.map;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.ui.util.map.BeltavioTileProvider;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.util.WalkSharedPrefHelper;
import com.beltavio.android.walk.util.app.MyApplication;
import com.beltavio.android.walk.util.image.ImageHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class BeltavioBaseMap {

    /**
     * The radius given to ImageHelper when it builds the round pee, poo and camera marker icons.
     */
    public static final int MARKER_RADIUS = 30;
    /**
     * These indices keep tiles below paths and paths below icons.
     */
    protected static final int Z_INDEX_TILE = 0;
    // Higher than tile
    protected static final int Z_INDEX_PATH = 1;
    // Higher than path
    protected static final int Z_INDEX_ICON = 2;
    protected final GoogleMap mGoogleMap;
    protected int mColorAccent;
    // Map type defined by google
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;
    // Map type not defined by google, so we define one ourself
    public static final int MAP_TYPE_OSM = 5;
    /**
     * Zoom caps are set per type: 21 for the normal and hybrid types and 19 for the tile overlay.
     */
    private static final int MAX_ZOOM_GOOGLE = 21;
    private static final int MAX_ZOOM_OSM = 19;
    public static final String CAMERA_ICON = "camera_icon";
    public static final String PEE_ICON = "pee_icon";
    public static final String POO_ICON = "poo_icon";
    public static final String START_ICON = "start_icon";
    public static final String STOP_ICON = "stop_icon";
    /**
     * Holds drawables for the three round icon types only. Start and stop pins get their own
     * drawables in getMarkerIcon.
     */
    private static Map<String, Integer> sIconResources = new HashMap<>();
    private Map<String, BitmapDescriptor> mCachedIcon = new HashMap<>();
    /**
     * The tile overlay set for MAP_TYPE_OSM, which is removed at the start of the next
     * changeMapType call.
     */
    private TileOverlay mSelectedTileOverlay;


    public BeltavioBaseMap(@NonNull GoogleMap map) {
        mGoogleMap = map;

        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Restores the last saved type; changeMapType then saves the same value back.
        changeMapType(WalkSharedPrefHelper.getInstance().getMapType());

        mColorAccent = ContextCompat.getColor(MyApplication.getContext(), R.color.color_accent);
    }


    static {
        sIconResources.put(CAMERA_ICON, R.drawable.icon_walk_camera);
        sIconResources.put(PEE_ICON, R.drawable.icon_pee);
        sIconResources.put(POO_ICON, R.drawable.icon_poo);
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({CAMERA_ICON, PEE_ICON, POO_ICON, START_ICON, STOP_ICON})
    public @interface IconType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MAP_TYPE_NONE, MAP_TYPE_NORMAL, MAP_TYPE_HYBRID, MAP_TYPE_OSM})
    public @interface MapTypes {
    }

    /**
     * Returns the cached descriptor, or builds it on the first request for that name and stores
     * it. A null name skips both building and caching and returns null.
     */
    private BitmapDescriptor getMarkerIcon(@Nullable @IconType String name) {
        BitmapDescriptor icon = mCachedIcon.get(name);
        if (icon == null && name != null) {
            switch (name) {
                // All three cases fall through to one branch and differ only in the drawable
                // looked up by name.
                case POO_ICON:
                    // Same as pee
                case PEE_ICON:
                    // Same as camera icon
                case CAMERA_ICON:
                    icon = ImageHelper.getInstance().createMarkerIcon(sIconResources.get(name), MARKER_RADIUS);
                    break;
                case START_ICON:
                    icon = ImageHelper.getInstance().createIcon(R.drawable.map_pinstart);
                    break;
                case STOP_ICON:
                    icon = ImageHelper.getInstance().createIcon(R.drawable.map_pinend);
                    break;
                default:
                    break;
            }
            mCachedIcon.put(name, icon);
        }
        return icon;
    }

    /**
     * Change the default google map style. One of {@link MapTypes}
     *
     * @param mapType The style of the map
     */
    public void changeMapType(@MapTypes int mapType) {
        // Removing the previous overlay first keeps tile overlays from stacking when the type
        // changes.
        if (mSelectedTileOverlay != null) {
            mSelectedTileOverlay.remove();
        }

        // The values 1 and 4 are passed to setMapType unchanged, as they are used directly as
        // GoogleMap types.
        if (mapType == MAP_TYPE_NORMAL || mapType == MAP_TYPE_HYBRID) {
            mGoogleMap.setMapType(mapType);
            mGoogleMap.setMaxZoomPreference(MAX_ZOOM_GOOGLE);
        } else if (mapType == MAP_TYPE_OSM) {
            // The base map is turned off so that only tiles from the link service's map URL show,
            // drawn at Z_INDEX_TILE.
            mGoogleMap.setMapType(MAP_TYPE_NONE);

            TileProvider tileProvider = new BeltavioTileProvider(MyApplication.getInstance().getLinkService().getMap().getOsm().toString());
            mSelectedTileOverlay = mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
            mSelectedTileOverlay.setZIndex(Z_INDEX_TILE);
            mGoogleMap.setMaxZoomPreference(MAX_ZOOM_OSM);
        }

        // Saved for every value. MAP_TYPE_NONE only removes the overlay and leaves the map type
        // and zoom cap as they were.
        WalkSharedPrefHelper.getInstance().setMapType(mapType);
    }

    /**
     * Drop an icon onto the map
     *
     * @param icon      The icon type
     * @param latLngPos The position for the icon
     */
    public Marker dropMarker(@Nullable @IconType String icon, @NonNull LatLng latLngPos) {
        return mGoogleMap.addMarker(new MarkerOptions()
                .zIndex(Z_INDEX_ICON)
                .position(latLngPos)
                .icon(getMarkerIcon(icon)));
    }

    /**
     * Drop an icon onto the map
     *
     * @param icon        The icon type
     * @param locationPos The position for the icon
     */
    public Marker dropMarker(@Nullable @IconType String icon, @NonNull WalkLocationModel locationPos) {
        return dropMarker(icon, locationPos.getLatLng());
    }

    /**
     * Maps a label to a type by comparing it with the satellite, street and osm string resources;
     * for example, the satellite label selects MAP_TYPE_HYBRID. A label that matches none of them
     * changes nothing and saves nothing.
     */
    public void changeMapType(String formattedMapType) {
        if (formattedMapType.equals(MyApplication.getRes().getString(R.string.satellite))) {
            changeMapType(BeltavioBaseMap.MAP_TYPE_HYBRID);
        } else if (formattedMapType.equals(MyApplication.getRes().getString(R.string.street))) {
            changeMapType(BeltavioBaseMap.MAP_TYPE_NORMAL);
        } else if (formattedMapType.equals(MyApplication.getRes().getString(R.string.osm))) {
            changeMapType(BeltavioBaseMap.MAP_TYPE_OSM);
        }
    }
}
