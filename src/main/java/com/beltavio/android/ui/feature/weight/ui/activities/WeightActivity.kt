/*
 * Reads a typed weight, converts it to kilograms when the unit is pounds, and inserts it as one
 * weight sample of the pet into the database. onCreate wires the save button, and saveWeight
 * builds the model.
 */
package com.beltavio.android.ui.feature.weight.ui.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.models.pet.WeightModel
import com.beltavio.android.ui.R
import com.beltavio.android.utils.converter.WeightConverter
import java.util.concurrent.TimeUnit

/**
 * Records a new weight of a pet (extra "pet_id"), typed in kg or, when "is_metric" is false, in
 * lb. Returns RESULT_OK once a weight is stored.
 */
class WeightActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weight)

        val petId = intent.getLongExtra("pet_id", 0)
        val isMetric = intent.getBooleanExtra("is_metric", true)
        val valueView = findViewById<EditText>(R.id.et_weight_value)
        // The unit label follows is_metric, so the user types in the unit that the save step
        // assumes.
        findViewById<TextView>(R.id.tv_weight_unit).text =
            (if (isMetric) WeightConverter.WeightUnit.KILOGRAM else WeightConverter.WeightUnit.POUND).symbol

        findViewById<Button>(R.id.btn_weight_save).setOnClickListener {
            // A comma becomes a dot, so "4,5" parses as 4.5; text that is not a number gives null
            // and shows the error.
            val typed = valueView.text.toString().replace(",", ".").toDoubleOrNull()
            if (typed == null || typed <= 0) {
                valueView.error = getString(R.string.all_noweightselected)
            } else {
                // Pounds are converted here, so saveWeight always receives kilograms.
                saveWeight(petId, if (isMetric) typed else WeightConverter.poundToKg(typed))
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * One sample in grams at the current second, in the form the pet creation stores it.
     */
    private fun saveWeight(petId: Long, weightInKg: Double) {
        // toLong drops any fraction of a gram.
        val grams = WeightConverter.kgToG(weightInKg).toLong()
        val seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        DatabaseService.getInstance().`object`.insert(WeightModel().apply {
            // The JSON data holds the single [seconds, grams] pair, and both interval bounds are
            // that same second.
            data = Gson().toJson(listOf(listOf(seconds, grams)))
            interval_start = seconds
            interval_end = seconds
            value = grams
            parentid = petId
            parentType = "pet"
        })
    }
}
