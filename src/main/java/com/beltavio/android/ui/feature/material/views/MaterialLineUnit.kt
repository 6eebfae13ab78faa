/*
 * Pairs an editable text value with a unit spinner and keeps the two in step, with UnitList
 * holding the current value, its unit and the conversions between units. setUnits must run before
 * changeUnit or any text edit, since it is what assigns unitList. It fills the spinner, shows the
 * stored value, and subscribes to text changes, which parse the input and report it converted to
 * the default unit. Picking a spinner item converts the stored value into that unit and rewrites
 * the text.
 */
package com.beltavio.android.ui.feature.material.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.Disposable

class MaterialLineUnit<T, R> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialSingleLineBase(context, attrs, defStyleAttr) {

    /**
     * Only setUnits assigns this, so calling changeUnit first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unitList: UnitList<T, R>

    var textChangeAction: ((T) -> Unit)? = null
    var unitChangeAction: ((R) -> Unit)? = null
    var conversionException: ((Exception) -> Unit)? = null

    private var textChangesDisposable: Disposable? = null

    init {
        valueEditView.isEnabled = true
    }

    /**
     * changeSpinner is false when called from the spinner listener, because the spinner already
     * shows that item. setText also fires the text-change subscription, which parses the formatted
     * text back into the value.
     */
    fun changeUnit(unit: R, changeSpinner: Boolean = true) {
        unitList.changeUnit(unit)
        unitList.unitValue.value?.let {
            valueEditView.setText(unitList.convertValueToString(it))
        }

        if (changeSpinner) {
            // indexOfFirst gives -1 when nothing matches, but UnitList.changeUnit has already
            // rejected unknown ids.
            val unitSelection = unitList.types.indexOfFirst { it.id == unitList.unitValue.id }
            unitSpinner.setSelection(unitSelection, false)
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? =
        valueEditView.onCreateInputConnection(outAttrs)

    override fun setIsReadOnly(isReadOnly: Boolean) {
        listOf(valueEditView).forEach { it.isEnabled = !isReadOnly }
    }

    fun setUnits(list: UnitList<T, R>, isChangeableByUser: Boolean) {
        unitList = list

        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, unitList.unitTextValues)
        adapter.setDropDownViewResource(com.beltavio.android.ui.R.layout.simple_spinner_item)
        unitSpinner.adapter = adapter
        unitSpinner.visibility = View.VISIBLE

        val unitSelection = unitList.types.indexOfFirst { it.id == unitList.unitValue.id }
        // This selection is made before the listener exists, so it does not call changeUnit or
        // unitChangeAction.
        unitSpinner.setSelection(unitSelection, false)

        // do the onItemSelect listener registration after the rendering event
        unitSpinner.post {
            unitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    val unitVal = unitList.getUnitIdFromText(adapter.getItem(position))
                    changeUnit(unitVal, false)
                    unitChangeAction?.invoke(unitVal)
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {}
            }
        }

        if (!isChangeableByUser) {
            unitSpinner.isEnabled = false
            unitSpinner.background = null
        }

        unitList.unitValue.value?.let {
            valueEditView.setText(unitList.convertValueToString(it))
        }

        // Disposing the previous subscription means repeated setUnits calls leave one listener
        // rather than several reporting each edit.
        textChangesDisposable?.dispose()
        // RxBinding's textChanges emits the current text on subscribe, so textChangeAction can
        // fire once immediately.
        textChangesDisposable = RxTextView.textChanges(valueEditView)
            .forEach { input ->
                textChangeAction?.let { change ->
                    try {
                        // Parse errors from StringMapping.fromString are caught and go to
                        // conversionException, and textChangeAction is skipped for that input.
                        unitList.changeValue(input.toString())
                        unitList.defaultValue?.let {
                            change.invoke(it)
                        }
                    } catch (e: Exception) {
                        conversionException?.invoke(e)
                    }
                }
            }
    }

    class UnitList<T, R>(
        val default: R,
        val unitValue: Value<T, R>,
        val types: List<Type<R>>,
        val unitMapping: Map<Mapping<R>, (T) -> T>,
        val stringMapping: StringMapping<T>
    ) {
        /**
         * Builds every ordered pair of distinct ids, so three types need six unitMapping entries,
         * and any missing pair throws.
         */
        init {
            val allUnitCombinations =
                types
                    .map { outer -> types.map { inner -> Mapping(outer.id, inner.id) } }
                    .flatten()
                    .filter { it.from != it.to }

            allUnitCombinations.forEach {
                if (!unitMapping.contains(it)) {
                    throw IllegalArgumentException("Mapping missing between ${getUnitText(it.from)} to ${getUnitText(it.to)}}")
                }
            }
        }

        /**
         * An unknown id throws, the current id is a no-op, and a null value only switches the id.
         */
        fun changeUnit(unitId: R) {
            if (types.map { it.id }.contains(unitId).not()) {
                throw IllegalArgumentException("$unitId is not defined")
            }

            if (unitId == unitValue.id) {
                return
            }

            val from = unitValue.value
            if (from != null) {
                // The lookup finds an entry because init required one for every distinct pair.
                val mapping = unitMapping[Mapping(unitValue.id, unitId)]!!
                unitValue.value = mapping.invoke(from)
            }
            unitValue.id = types.first { it.id == unitId }.id
        }

        fun changeValue(value: String) {
            unitValue.value = stringMapping.fromString(value)
        }

        fun convertValueToString(value: T) =
            stringMapping.toString(value)

        fun getUnitIdFromText(text: String): R = types.first { it.text == text }.id
        fun getUnitText(id: R): Type<R> = types.first { it.id == id }
        val unitTextValues get() = types.map { it.text }

        /**
         * Example: with unit "cm", default "m" and a cm-to-m mapping dividing by 100, a stored 250
         * yields 2.5. A null value yields null.
         */
        val defaultValue get() =
            if (unitValue.id == default) {
                unitValue.value
            } else {
                val from = unitValue.value
                if (from != null) {
                    val mapping = unitMapping[Mapping(unitValue.id, default)]!!
                    mapping.invoke(from)
                } else null
            }

        /**
         * UnitList mutates this object in place, so whoever passed it in sees every change of
         * value and unit.
         */
        data class Value<T, R>(var value: T?, var id: R)
        data class Type<R>(val text: String, val id: R)

        /**
         * Works as a unitMapping key by data-class equality on from and to.
         */
        data class Mapping<R>(val from: R, val to: R)

        interface StringMapping<T> {
            /**
             * fromString may throw on bad input, and the text-change path reports that through
             * conversionException.
             */
            fun toString(value: T): String
            fun fromString(text: String): T
        }
    }
}
