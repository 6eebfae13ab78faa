/*
 * Shows a dialog that lists pets for a poo or pee event and hands a single pet to the callback.
 * onCreate chooses the title string from poiType and attaches a PoiRecyclerViewAdapter. The
 * adapter gets the dataset, this dialog's dismiss and the callback, so tapping and closing are
 * handled there. The root layout is then sized from the row count, the title height and the
 * margins. There is no confirm button.
 */
package com.beltavio.android.walk.feature.walk.view.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.walk.view.adapter.PoiRecyclerViewAdapter

class PoiDialog(
    activity: Activity,
    private val dataset: List<PetPickerDialog.PetDataset>,
    private val poiType: PoiType,
    private val callback: (PetPickerDialog.PetDataset) -> Unit
) :
        AlertDialog(activity) {

    private lateinit var rvPoop: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: PoiRecyclerViewAdapter
    private lateinit var rlMain: RelativeLayout
    private lateinit var titleTv: TextView
    lateinit var builder: AlertDialog.Builder


    private fun calculateHeight(): Int {
        val resources = context.resources

        // x is the number of visible rows: 4 pets give 3.5, so the list scrolls, while 0 pets give
        // 0 and leave only the title and margins.
        val x = if (MAX_PETS_SHOWN < adapter.itemCount) 3.5 else adapter.itemCount.toDouble()

        val rowsHeight = (x * resources.getDimensionPixelSize(R.dimen.dialog_item_row_height)).toInt()

        // measure(0, 0) uses UNSPECIFIED specs, which gives the title's natural height before
        // layout.
        titleTv.measure(0, 0)
        val titleHeight = titleTv.measuredHeight

        // Only three title margins are added, because this layout has no button row.
        val titlePaddingMargin =
                resources.getDimensionPixelSize(R.dimen.dialog_title_margin) * 3

        return rowsHeight + titleHeight + titlePaddingMargin
    }

    private fun initViews() {
        titleTv = findViewById(R.id.tv_dialog_poop_title)
        rvPoop = findViewById(R.id.rv_dialog_poop)
        rlMain = findViewById(R.id.dialog_poop_rl_main)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_poop)
        initViews()

        // The when covers every PoiType value, so adding a new type requires a matching title
        // string here.
        titleTv.text = context.getText(when (poiType) {
            PoiType.POO -> R.string.dialog_poop_poo
            PoiType.PEE -> R.string.dialog_poop_pee
        })

        layoutManager = LinearLayoutManager(context)
        rvPoop.layoutManager = layoutManager

        adapter = PoiRecyclerViewAdapter(dataset, this::dismiss, callback)
        rvPoop.adapter = adapter

        // Sizing runs after the adapter is attached, because calculateHeight reads
        // adapter.itemCount.
        val layoutParams = rlMain.layoutParams
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = calculateHeight()
        rlMain.layoutParams = layoutParams
    }

    enum class PoiType {
        POO,
        PEE
    }

    companion object {
        private const val MAX_PETS_SHOWN = 3
    }
}
