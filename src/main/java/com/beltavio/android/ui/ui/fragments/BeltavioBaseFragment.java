package com.beltavio.android.ui.ui.fragments;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's drawer screens that are fragments.
 */
public abstract class BeltavioBaseFragment extends Fragment {
}
