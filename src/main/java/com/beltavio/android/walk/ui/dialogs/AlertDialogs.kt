/*
 * Builds and shows the app's confirmation and choice dialogs on the given activity using the
 * platform AlertDialog. Each function takes lambdas that run when the matching button or list item
 * is pressed, while buttons given a null listener only close the dialog. List dialogs pass the
 * pressed item's index in the string array resource, so callers must map indexes in the same order
 * as that array. Every function is @JvmStatic so Java code can call it without the object
 * instance, and only the public sharing dialog returns the dialog to its caller.
 */
package com.beltavio.android.walk.ui.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.beltavio.android.walk.R
import kotlin.jvm.JvmStatic

object AlertDialogs {
    @JvmStatic
    fun showDeleteWalkDialog(activity: Activity, positiveAction: () -> Unit) {
        // The delete runs only through the positive button; No, back press or a touch outside just
        // dismiss it without a callback.
        AlertDialog.Builder(activity)
            .setTitle(R.string.walk)
            .setPositiveButton(R.string.yes) { _, _ -> positiveAction() }
            .setNegativeButton(R.string.no, null)
            .setMessage(R.string.delete_walk)
            .show()
    }

    @JvmStatic
    fun showDistanceUnitSelectionDialog(
        activity: Activity,
        defaultSelection: Int,
        itemClickedAction: (which: Int) -> Unit
    ) {
        // itemClickedAction receives the index in settings_distanceunits, e.g. 1 for the second
        // entry, and defaultSelection is the index shown as checked when the dialog opens.
        AlertDialog.Builder(activity)
            .setTitle(R.string.distance)
            .setItems(R.array.settings_distanceunits) { _, which ->
                itemClickedAction(which)
            }
            .setSingleChoiceItems(R.array.settings_distanceunits, defaultSelection) { _, which ->
                itemClickedAction(which)
            }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun showGrantFineLocationPermission(activity: Activity, positiveAction: () -> Unit) {
        // Has no title; positiveAction runs only on Yes, and No closes the dialog without a
        // callback.
        AlertDialog.Builder(activity)
            .setPositiveButton(R.string.yes) { _: DialogInterface, _ ->
                positiveAction()
            }
            .setNegativeButton(R.string.no, null)
            .setMessage(R.string.tractivewalk_finelocationpermissionfailed)
            .show()
    }

    @JvmStatic
    fun showLogoutDialog(activity: Activity, positiveAction: () -> Unit) {
        // Uses the platform's OK and Cancel labels; Cancel closes the dialog without logging out.
        AlertDialog.Builder(activity)
            .setTitle(R.string.action_logout)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface, _ ->
                positiveAction()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setMessage(R.string.dialog_logout)
            .show()
    }

    @JvmStatic
    fun showMapTypeSelectionDialog(activity: Activity, itemClickedAction: (which: Int) -> Unit) {
        // Closes once an item is tapped; which is that item's index in entries_list_preference.
        AlertDialog.Builder(activity)
            .setTitle(R.string.choose_map_type)
            .setItems(R.array.entries_list_preference) { _, which ->
                itemClickedAction(which)
            }
            .show()
    }

    @JvmStatic
    fun showNoLocationsDialog(
        activity: Activity,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        // Both buttons carry an action: resume calls positiveAction and delete calls
        // negativeAction, while a back press runs neither.
        AlertDialog.Builder(activity)
            .setTitle(R.string.no_location)
            .setMessage(R.string.walk_nolocationmessage)
            .setPositiveButton(R.string.resume) { _: DialogInterface, _ ->
                positiveAction()
            }
            .setNegativeButton(R.string.delete) { _: DialogInterface, _ ->
                negativeAction()
            }
            .show()
    }

    @JvmStatic
    fun showNoPetAvailableDialog(activity: Activity, positiveAction: () -> Unit) {
        // Only OK runs positiveAction; Cancel or a back press leave the caller without a callback.
        AlertDialog.Builder(activity)
            .setTitle(R.string.no_pets)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                positiveAction()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setMessage(R.string.walk_nopetstext)
            .show()
    }

    @JvmStatic
    fun showPathDebugOptions(activity: Activity, itemClickedAction: (which: Int) -> Unit) {
        // which is the tapped item's index in entries_path_debug_options, so the caller's handling
        // must follow that array's order.
        AlertDialog.Builder(activity)
            .setTitle(R.string.action_debug)
            .setItems(R.array.entries_path_debug_options) { _, which ->
                itemClickedAction(which)
            }
            .show()
    }

    @JvmStatic
    fun showPowerSavingModeActivitedDialog(
        activity: Activity,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        // The positive button turns the battery saver off, while the negative one starts the walk
        // with it still on, so both exits carry a callback.
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_battery_saver_title)
            .setMessage(R.string.dialog_battery_saver_message)
            .setPositiveButton(R.string.dialog_disable_battery_saver) { _, _ ->
                positiveAction()
            }
            .setNegativeButton(R.string.dialog_battery_saver_start_walk) { _, _ ->
                negativeAction()
            }
            .show()
    }

    @JvmStatic
    fun showPublicSharingWaitDialog(
        activity: Activity,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit,
        cancelAction: () -> Unit
    ): AlertDialog {
        // Returned so the caller can dismiss it later, for example when the link is ready; it uses
        // the MaterialAlertDialog style.
        return AlertDialog.Builder(activity, R.style.MaterialAlertDialog)
            .setTitle(R.string.publicsharing_generatelink)
            .setPositiveButton(R.string.publicsharing_startwhendone) { _: DialogInterface, _ ->
                positiveAction()
            }
            .setMessage(R.string.publicsharing_waitingforgps)
            .setNegativeButton(android.R.string.cancel) { _: DialogInterface, _ ->
                negativeAction()
            }
            .setOnCancelListener {
                // Runs on a back press or a touch outside, not on either button, so the caller can
                // tell all three exits apart.
                cancelAction()
            }.show()
    }

    @JvmStatic
    fun showUnsyncedLogoutDialog(activity: Activity, positiveAction: () -> Unit) {
        // Only the positive button, labelled with the logout action, runs positiveAction; Cancel
        // closes without logging out.
        AlertDialog.Builder(activity)
            .setTitle(R.string.logout_no_internet)
            .setPositiveButton(R.string.action_logout) { _, _ ->
                positiveAction()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setMessage(R.string.dialog_unsynced_logout)
            .show()
    }
}
