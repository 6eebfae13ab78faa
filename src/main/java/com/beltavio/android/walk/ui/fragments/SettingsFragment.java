/*
 * A settings screen for two values: the image folder, stored in WalkSharedPrefHelper, and the
 * distance unit system, stored on the database user. onCreateView inflates the layout, keeps the
 * two value TextViews, attaches the row click handlers and fills in the current values. The folder
 * is picked with a directory dialog and the unit with a two-item dialog. Each change updates the
 * stored value and its TextView together.
 */
package com.beltavio.android.walk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.beltavio.android.commons.data.common.UnitSystem;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.ui.dialogs.AlertDialogs;
import com.beltavio.android.walk.util.WalkSharedPrefHelper;

import java.io.File;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SettingsFragment extends Fragment {

    /**
     * Both views are assigned in onCreateView, and the click handlers and setupDefaults rely on
     * them afterwards.
     */
    TextView mTvImageFolder;
    TextView mTvUnit;

    public static SettingsFragment newInstance() {

        return new SettingsFragment();
    }

    /**
     * Opens a single-selection directory picker that starts at the stored folder and pre-marks it.
     * A picked path replaces both the label and the saved preference.
     */
    private void onImageFolderClicked() {
        String folderLocation = WalkSharedPrefHelper.getInstance().getImageLocation();

        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.offset = new File(folderLocation);
        FilePickerDialog dialog = new FilePickerDialog(getContext(), properties);
        dialog.markFiles(Collections.singletonList(folderLocation));
        dialog.setDialogSelectionListener(files -> {
            // An empty selection leaves the folder unchanged. Because the picker is in single
            // mode, only the first entry is used.
            if (files.length == 0) {
                return;
            }
            String newLocation = files[0];
            mTvImageFolder.setText(newLocation);
            WalkSharedPrefHelper.getInstance().setImageLocation(newLocation);
        });

        dialog.show();
    }

    private void onUnitClicked() {
        // Dialog positions match the switch below, with 0 for metric and 1 for imperial. Any
        // stored unit other than METRIC preselects position 1.
        int index = WalkDatabaseService.getInstance().user.getDistanceUnitSystem() == UnitSystem.METRIC ? 0 : 1;

        AlertDialogs.showDistanceUnitSelectionDialog(getActivity(), index, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                // A position other than 0 or 1 changes neither the stored unit nor the label.
                switch (integer) {
                    // Metric
                    case 0:
                        WalkDatabaseService.getInstance().user.setDistanceUnitSystem(UnitSystem.METRIC);
                        setUnitText(true);
                        break;
                    // Imperial
                    case 1:
                        WalkDatabaseService.getInstance().user.setDistanceUnitSystem(UnitSystem.IMPERIAL);
                        setUnitText(false);
                        break;
                }
                return Unit.INSTANCE;
            }
        });
    }

    private void setUnitText(boolean isMetric) {
        if (isMetric) {
            mTvUnit.setText(R.string.settings_unitmetric);
        } else {
            mTvUnit.setText(R.string.settings_unitimperial);
        }
    }

    /**
     * Writes into both TextViews, so it must run after findViewById has assigned them.
     */
    private void setupDefaults() {
        mTvImageFolder.setText(WalkSharedPrefHelper.getInstance().getImageLocation());
        setUnitText(WalkDatabaseService.getInstance().user.getDistanceUnitSystem() == UnitSystem.METRIC);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        mTvImageFolder = view.findViewById(R.id.fragment_settings_tv_imagefolder);
        mTvUnit = view.findViewById(R.id.fragment_settings_tv_unit);

        view.findViewById(R.id.fragment_settings_ll_unit).setOnClickListener(v -> onUnitClicked());
        view.findViewById(R.id.fragment_settings_ll_imagefolder).setOnClickListener(v -> onImageFolderClicked());

        setupDefaults();

        return view;
    }

}
