/*
 * Signs in, creates a "park" folder inside the current photo folder and opens Settings, then the
 * photo folder picker. The picker is reopened with its root at external storage, so the folder's
 * row can be found by its text. The row's checkbox marks the folder and Select confirms it. The
 * chosen path must then be both the stored image location and the text of the settings label.
 */
package com.beltavio.android.walk.feature.main

import android.Manifest
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.find
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.ui.fragments.SettingsFragment
import com.beltavio.android.walk.util.WalkSharedPrefHelper
import com.github.angads25.filepicker.view.FilePickerDialog
import com.github.angads25.filepicker.widget.MaterialCheckbox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Settings → photo folder: the folder chosen in the file picker is where the walk photos go. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoFolderTest {

    @Test
    fun theChosenPhotoFolderIsSaved() {
        val drawer = signIn("folder@example.com")
        // The picker lists folders on external storage, so read permission is granted before it
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A folder inside the current photo folder gives the picker something to choose; mkdirs
        // leaves a folder that already exists in place.
        val park = File(WalkSharedPrefHelper.getInstance().imageLocation, "park").apply { mkdirs() }
        clickDrawerItem(drawer, drawer.getString(R.string.action_settings))
        waitFor { drawer.supportFragmentManager.findFragmentById(R.id.content_frame_grid) is SettingsFragment }

        drawer.findViewById<View>(R.id.fragment_settings_ll_imagefolder).performClick()
        ShadowLooper.idleMainLooper()
        // the picker opens the saved folder only below its root (/mnt unless set), where a device mounts its storage;
        // here the storage lies elsewhere: opened again with its root there
        val dialog = ShadowDialog.getLatestDialog() as FilePickerDialog
        dialog.dismiss()
        dialog.properties.root = Environment.getExternalStorageDirectory()
        dialog.show()
        val picker = dialog.window!!.decorView
        var row: View? = null
        // The picker fills its list later, so the search repeats until a row shows "park".
        waitFor { row = find(picker, "park"); row != null }
        // the row's box marks the folder, Select hands it on
        var item = row!!
        // Climbs from the matched text to the ListView's direct child, the whole row, which holds
        // the checkbox; it throws if there is no ListView above.
        while (item.parent !is android.widget.ListView) item = item.parent as View
        checkbox(item)!!.performClick()
        // The picker's select button confirms the checked folder.
        picker.findViewById<View>(R.id.select).performClick()
        ShadowLooper.idleMainLooper()

        // Both the stored preference and the settings label must hold the chosen folder's path.
        assertEquals(park.path, WalkSharedPrefHelper.getInstance().imageLocation)
        assertEquals(park.path, drawer.findViewById<TextView>(R.id.fragment_settings_tv_imagefolder).text.toString())
    }

    /**
     * Depth-first search that returns the first MaterialCheckbox under v, or null when there is
     * none.
     */
    private fun checkbox(v: View): MaterialCheckbox? = when (v) {
        is MaterialCheckbox -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { checkbox(v.getChildAt(it)) }
        else -> null
    }
}
