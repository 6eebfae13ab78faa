/*
 * Shows the summary of a finished walk and returns the user's choice to the calling activity.
 * onCreate binds the views, reads the WalkCoreData extra and builds a WalkFinishedPresenter, which
 * fills the views at once. Menu, back and button events go to the presenter, which calls the
 * view's deleteWalk, resumeWalk or saveWalk. Each of these packs the edited caption into a
 * WalkFinishedResult under KEY_WALK_MODEL and finishes with RESULT_OK.
 */
package com.beltavio.android.walk.feature.walkfinished.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel
import com.beltavio.android.walk.R
import com.beltavio.android.walk.data.walkkt.WalkCoreData
import com.beltavio.android.walk.feature.petgrid.PetGridView
import com.beltavio.android.walk.feature.photogrid.ui.views.PhotoGridView
import com.beltavio.android.walk.feature.walkfinished.MyWalkFinished
import com.beltavio.android.walk.feature.walkfinished.presenter.WalkFinishedPresenter
import com.beltavio.android.walk.ui.dialogs.AlertDialogs
import kotlinx.android.parcel.Parcelize

class WalkFinishedActivityKt : AppCompatActivity(), MyWalkFinished.View {

    companion object Constants {
        /**
         * The intent extra that must hold the WalkCoreData passed in by the caller.
         */
        const val KEY_WALK_CORE_DATA = "walk_core_data"
        /**
         * The result extra that carries a WalkFinishedResult back to the caller.
         */
        const val KEY_WALK_MODEL = "walk_model"
    }

    // Data
    private lateinit var presenter: MyWalkFinished.Presenter

    // Views
    private lateinit var petGridView: PetGridView
    private lateinit var photoGridView: PhotoGridView
    private lateinit var distanceValueTv: TextView
    private lateinit var timeValueTv: TextView
    private lateinit var timeUnitTv: TextView
    private lateinit var captionEt: EditText
    private lateinit var saveBt: FloatingActionButton

    // Activity overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walk_finished)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = 0f

        // Init views
        initViews()

        // Init data
        val walkCoreData: WalkCoreData = intent.getParcelableExtra(KEY_WALK_CORE_DATA) ?: throw IllegalArgumentException("Required value was null.")
        // initViews must run first, since the presenter writes to the views in its constructor; a
        // missing WalkCoreData extra throws IllegalArgumentException on the line above.
        presenter = WalkFinishedPresenter(this, walkCoreData)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_walk_finished, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow shares the back path, so it also resumes the walk; super is still called
        // for every item.
        when (item?.itemId) {
            R.id.action_delete_walk -> {
                presenter.onDiscardPressed()
            }

            android.R.id.home -> {
                presenter.onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the default back behaviour, so the activity finishes with a ResumeWalk result
     * instead of a cancel.
     */
    override fun onBackPressed() = presenter.onBackPressed()

    // Helper methods
    private fun initViews() {
        petGridView = findViewById(R.id.activity_walk_finished_v_pet_grid)
        photoGridView = findViewById(R.id.activity_walk_finished_v_photo_grid)
        distanceValueTv = findViewById(R.id.activity_walk_finished_tv_distance_value)
        timeValueTv = findViewById(R.id.activity_walk_finished_tv_time_value)
        timeUnitTv = findViewById(R.id.activity_walk_finished_tv_time_unit)
        captionEt = findViewById(R.id.activity_walk_finished_et_caption)
        saveBt = findViewById(R.id.activity_walk_finished_btn_done)

        petGridView.discard()
        photoGridView.discard()
        // The save button calls saveWalk directly and does not go through the presenter.
        saveBt.setOnClickListener { saveWalk() }
    }

    override fun setDistance(dist: String) = distanceValueTv.setText(dist)

    override fun setTime(unit: String, value: String) {
        timeUnitTv.text = unit
        timeValueTv.text = value
    }

    override fun setPetData(petData: List<PetGridView.PetWalkInfo>) = petGridView.addPetData(petData)

    override fun setPhotoData(images: List<WalkImageModel>) = photoGridView.addWalkImageModels(images)

    override fun setCaption(cap: String) = captionEt.setText(cap)

    override fun showDeleteDialog() {
        // The lambda runs only when the user confirms in the dialog.
        AlertDialogs.showDeleteWalkDialog(this) {
            presenter.onDeleteDialogDeletePressed()
        }
    }

    override fun deleteWalk() {
        // The caption is read at finish time, so any edits the user made are returned.
        val caption = captionEt.text.toString()
        val intent = Intent().putExtra(
            KEY_WALK_MODEL,
            WalkFinishedResult.FinishWalk(caption, isSaved = false)
        )
        finishActivity(intent)
    }

    override fun resumeWalk() {
        val caption = captionEt.text.toString()
        val intent = Intent().putExtra(
            KEY_WALK_MODEL,
            WalkFinishedResult.ResumeWalk(caption)
        )
        finishActivity(intent)
    }

    /**
     * All three outcomes use RESULT_OK, so the caller tells them apart only by the
     * WalkFinishedResult subtype and isSaved.
     */
    private fun finishActivity(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Parcelable result that the caller reads from KEY_WALK_MODEL, where FinishWalk with isSaved
     * false means deleted and true means saved.
     */
    sealed class WalkFinishedResult : Parcelable {
        @Parcelize
        data class FinishWalk(
            override val caption: String,
            val isSaved: Boolean
        ) : WalkFinishedResult()

        @Parcelize
        data class ResumeWalk(override val caption: String) : WalkFinishedResult()

        /**
         * Every result subtype carries the caption, so the caller can read it without checking the
         * subtype.
         */
        abstract val caption: String
    }

    override fun saveWalk() {
        val caption = captionEt.text.toString()
        val intent = Intent().putExtra(
            KEY_WALK_MODEL,
            WalkFinishedResult.FinishWalk(caption, isSaved = true)
        )
        finishActivity(intent)
    }
}
