/*
 * Shows a list of pets in a dialog and passes the selected ones to the caller's callback when the
 * start button is tapped. onCreate inflates the layout, binds the views, and applies the optional
 * title and button text. It then attaches an adapter, which is handed this dialog and the
 * forceSelection flag, and sizes the root layout with calculateHeight. Selection state lives in
 * each PetDataset's mutable selected flag, which the adapter and the dialog share. enableButton
 * and disableButton are public, so code holding the dialog can toggle the start button.
 */
package com.beltavio.android.walk.feature.walk.view.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.walk.R
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService
import com.beltavio.android.walk.feature.walk.view.adapter.PetPickerRecyclerViewAdapter

/**
 * A titleTextResource or buttonTextResource of 0 keeps the text from the layout, because onCreate
 * only calls setText for nonzero ids.
 */
class PetPickerDialog(
    activity: Activity,
    private val dataSet: List<PetDataset>,
    private val forceSelection: Boolean,
    private val callback: (List<PetDataset>) -> Unit,
    private val titleTextResource: Int = 0,
    private val buttonTextResource: Int = 0
) : AlertDialog(activity), View.OnClickListener {

    /**
     * These colors are only read in initViews, so enableButton and disableButton use them only
     * after onCreate has run.
     */
    private var primaryColor: Int = 0
    private var disabledColor: Int = 0

    /**
     * These views are bound in onCreate, so calling enableButton, disableButton or calculateHeight
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: PetPickerRecyclerViewAdapter
    private lateinit var builder: AlertDialog.Builder
    private lateinit var titleTv: TextView
    private lateinit var startBt: Button
    private lateinit var rlMain: RelativeLayout

    private fun calculateHeight(): Int {
        val resources = context.resources

        // At most three and a half rows are shown
        val visibleRows = if (MAX_PETS_SHOWN < adapter.itemCount) 3.5 else adapter.itemCount.toDouble()

        // With 5 pets and a 100 px row height this is 3.5 * 100 = 350 px; with 2 pets it is 200
        // px. toInt truncates any fractional pixel.
        val rowsHeight = (visibleRows * resources.getDimensionPixelSize(R.dimen.dialog_item_row_height)).toInt()

        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the view's natural height
        // before the dialog has been laid out.
        titleTv.measure(0, 0)
        val titleHeight = titleTv.measuredHeight
        startBt.measure(0, 0)
        val buttonsHeight = startBt.measuredHeight

        // Six dialog margins are added as fixed padding around the title, list and button.
        val paddingMargin =
            resources.getDimensionPixelSize(R.dimen.dialog_margin) * 6

        return rowsHeight + titleHeight + buttonsHeight + paddingMargin
    }

    private fun initViews() {
        builder = AlertDialog.Builder(context)
        recyclerView = findViewById(R.id.rv_dialog_picker)
        titleTv = findViewById(R.id.tv_dialog_picker_title)
        startBt = findViewById(R.id.bt_dialog_picker_start_button)
        rlMain = findViewById(R.id.dialog_walk_picker_rl_main)
        primaryColor = ContextCompat.getColor(context, R.color.color_primary)
        disabledColor = ContextCompat.getColor(context, R.color.walk_status_lock)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_walk_picker)
        initViews()

        if (titleTextResource != 0)
            titleTv.setText(titleTextResource)

        if (buttonTextResource != 0)
            startBt.setText(buttonTextResource)

        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        adapter = PetPickerRecyclerViewAdapter(dataSet, this, forceSelection)
        recyclerView.adapter = adapter

        // When a selection is forced, the button starts disabled and stays that way until
        // enableButton is called.
        if (forceSelection) {
            disableButton()
        }

        startBt.setOnClickListener(this)

        // This sizing must come after the adapter is set, because calculateHeight reads
        // adapter.itemCount.
        val layoutParams = rlMain.layoutParams
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = calculateHeight()
        rlMain.layoutParams = layoutParams
    }

    fun disableButton() {
        startBt.isEnabled = false
        startBt.setTextColor(disabledColor)
    }

    fun enableButton() {
        startBt.isEnabled = true
        startBt.setTextColor(primaryColor)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                startBt.id -> {
                    // Only entries with selected set to true are passed on. The list can be empty
                    // when forceSelection is false. The dialog is dismissed after the callback
                    // returns.
                    callback(dataSet.filter { it.selected })
                    dismiss()
                }
            }
        }
    }

    companion object {
        private const val MAX_PETS_SHOWN = 3
    }

    /**
     * The selected field is a var, so picks change the caller's list objects in place. filePath
     * asks the database service again on every read, keyed by pet.parentId.
     */
    data class PetDataset(val pet: PetDetailModel, var selected: Boolean) {
        val filePath: String?
            get() = WalkDatabaseService.getInstance().image.getPetProfileImagePath(pet.parentId)
    }
}
