package com.beltavio.android.drawer.utils;

/**
 * Told which button of a drawer dialog was pressed: 100 for ok, 200 for cancel.
 */
public interface DrawerMenuDialogCallback {

    void dialogButtonClicked(int answer);
}
