/*
 * Shows and edits one pet's profile as the view half of a presenter pair: onCreate reads the pet
 * ID and read-only flag, builds the presenter through the subclass hook and asks it to load
 * details, either fresh or from a JSON snapshot saved across recreation. The presenter then drives
 * the screen through the PetDetailsView callbacks, and showDetails wires each field so that every
 * user edit flows back as presenter.updateModel with a copied Details. The toolbar, back key,
 * bottom button and activity results all route to the presenter. Weight editing happens in
 * WeightActivity and is picked up again in onActivityResult.
 */
package com.beltavio.android.ui.feature.petprofile.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.ui.R
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.breedselection.view.view.BreedSelectionDialog
import com.beltavio.android.ui.feature.material.views.MaterialLineDatePicker
import com.beltavio.android.ui.feature.material.views.MaterialLineLink
import com.beltavio.android.ui.feature.material.views.MaterialLineSpinner
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit.UnitList
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit.UnitList.Mapping
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit.UnitList.StringMapping
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit.UnitList.Type
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit.UnitList.Value
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineBase
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.ui.feature.material.views.setBreedNames
import com.beltavio.android.ui.feature.petprofile.PetDetailsView
import com.beltavio.android.ui.feature.petprofile.PetDetailsView.Details
import com.beltavio.android.ui.feature.petprofile.PetHeightInfoDialog
import com.beltavio.android.ui.feature.petprofile.presenter.PetDetailsPresenter
import com.beltavio.android.ui.feature.petprofile.validations.PetDetailsValidation
import com.beltavio.android.ui.feature.weight.ui.activities.WeightActivity
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.ui.util.HelperTranslation
import com.beltavio.android.ui.util.hideKeyboard
import com.beltavio.android.utils.context.BeltavioUtils
import com.beltavio.android.utils.converter.DistanceConverter
import com.beltavio.android.utils.converter.DistanceConverter.DistanceUnit

/**
 * Subclasses only supply the presenter through providesPresenter; layout, field wiring and dialogs
 * all live here.
 */
abstract class PetDetailsActivity : AppCompatActivity(), PetDetailsView {

	// Views
	private val beltavioBar by lazy {
		BeltavioCompactCollapsingBar(mainView)
	}

	private val mainView by lazy {
		findViewById<CoordinatorLayout>(R.id.coord_petdetails_main)
	}

	private val nameView by lazy {
		findViewById<MaterialSingleLineEditText>(R.id.view_petdetails_name)
	}

	private val typeView by lazy {
		findViewById<MaterialLineSpinner>(R.id.view_petdetails_type)
	}

	private val breedView by lazy {
		findViewById<MaterialLineLink>(R.id.view_petdetails_breed)
	}

	private val birthdayView by lazy {
		findViewById<MaterialLineDatePicker>(R.id.view_petdetails_birthday)
	}

	private val genderView by lazy {
		findViewById<MaterialLineSpinner>(R.id.view_petdetails_gender)
	}

	private val neuteredView by lazy {
		findViewById<MaterialLineSpinner>(R.id.view_petdetails_neutered)
	}

	private val weightView by lazy {
		findViewById<MaterialLineLink>(R.id.view_petdetails_weight)
	}

	private val chipIdView by lazy {
		findViewById<MaterialSingleLineEditText>(R.id.view_petdetails_chipid)
	}

	private val heightView by lazy {
		findViewById<MaterialLineUnit<Double, DistanceUnit>>(R.id.view_petdetails_height)
	}

	/**
	 * Read from DatabaseService once per activity instance, so a unit change made elsewhere is not
	 * seen until the activity is recreated.
	 */
	private val weightUnitSystem by lazy {
		DatabaseService.getInstance().user.weightUnitSystem
	}

	private val distanceUnitSystem by lazy {
		DatabaseService.getInstance().user.distanceUnitSystem
	}

	private val bottomButton by lazy {
		findViewById<Button>(R.id.btn_petdetails_bottom)
	}

	// Mapping
	private val fieldViewMapping by lazy {
		mapOf(Details.Field.NAME to nameView,
		      Details.Field.CHIP_ID to chipIdView)
	}

	// State
	protected lateinit var presenter: PetDetailsPresenter
	/**
	 * Used as the delete dialog title until showDetails replaces it with the loaded name; later
	 * edits of the name field do not update it.
	 */
	protected var petName = "Pet"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_petdetails)

		// A missing extra defaults to 0, which the check below rejects.
		val petId = intent.getLongExtra(KEY_PET_ID, 0)
		val readOnly = intent.getBooleanExtra(KEY_READ_ONLY, false)

		if (petId > 0) {
			beltavioBar.showPhotoIcon()
		} else {
			throw IllegalArgumentException("Missing Pet ID")
		}

		// Toolbar
		beltavioBar.toolbar.apply {
			// The listeners reference presenter lazily, so they are safe to register before it is
			// assigned a few lines below, since they cannot fire until onCreate returns.
			setNavigationOnClickListener {
				presenter.attemptToCloseView()
			}

			inflateMenu(R.menu.menu_activity_petdetails)
			setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

			// The save item starts hidden; the presenter reveals it through enableSaveButton.
			findViewById<View>(R.id.mi_petdetails_done).visibility = View.INVISIBLE
			setOnMenuItemClickListener { menuItem ->
				when (menuItem.itemId) {
					R.id.mi_petdetails_done -> {
						presenter.saveModel()
						return@setOnMenuItemClickListener true
					}

					R.id.mi_petdetails_delete -> {
						deletePet()
						return@setOnMenuItemClickListener true
					}

					else -> return@setOnMenuItemClickListener false
				}
			}
		}

		// The presenter must exist before the breed dialog callback is rebound and before
		// loadDetails is called.
		presenter = providesPresenter(petId, readOnly)
		// A breed dialog restored by the fragment manager needs its callback set again
		(supportFragmentManager.findFragmentByTag("breed_selection") as? BreedSelectionDialog)?.breedSelectionAction = { presenter.updateBreed(it) }

		val gson = Gson()
		// The cached JSON is what onSaveInstanceState wrote from presenter.modifiedDetails, so
		// unsaved edits survive recreation; on a first start savedInstanceState is null and
		// details come from loadDetails().
		val detailsCached = savedInstanceState?.getString(KEY_DETAILS_CACHE, null)?.run {
			val type = object : TypeToken<Details>() {}.type
			gson.fromJson<Details>(this, type)
		}

		if (detailsCached != null) {
			presenter.loadDetails(detailsCached)
		} else {
			presenter.loadDetails()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter.onDestroy()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		val gson = Gson()
		outState.putString(KEY_DETAILS_CACHE, gson.toJson(presenter.modifiedDetails))
		super.onSaveInstanceState(outState)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Every result is offered to the image crop helper first, since the photo flow also
		// returns through this activity.
		presenter.imageCrop.onActivityResult(requestCode, resultCode, data)

		// Only a successful return from the weight screen triggers a refresh; a cancelled one
		// leaves the shown weight unchanged.
		if (requestCode == EDIT_WEIGHT_REQUEST && resultCode == RESULT_OK) {
			presenter.updateWeight()
		}
	}

	/**
	 * Deletion runs only after the user confirms; cancel does nothing.
	 */
	open fun deletePet() {
		val name = petName

		AlertDialog.Builder(this)
			.setTitle(getString(R.string.str_delete_pet_title, name))
			.setMessage(getString(R.string.str_delete_pet_text))
			.setPositiveButton(android.R.string.yes) { _, _ ->
				presenter.deleteModel()
			}
			.setNegativeButton(android.R.string.cancel) { _, _ -> }
			.show()
	}

	/**
	 * The default back handling is not called, so the activity finishes only when the presenter
	 * calls closeView, directly or via the exit confirmation dialog.
	 */
	override fun onBackPressed() {
		presenter.attemptToCloseView()
	}

	/**
	 * text is a string resource ID, resolved here.
	 */
	override fun showBottomButton(text: Int) {
		bottomButton.run {
			visibility = View.VISIBLE
			setText(getString(text))
		}
	}

	/**
	 * Confirming discards pending edits by finishing without saving.
	 */
	override fun showExitConfirmationDialog() {
		AlertDialog.Builder(this)
			.setTitle(R.string.all_unsavedchangestitle)
			.setMessage(R.string.all_unsavedchanges)
			.setPositiveButton(android.R.string.ok) { _, _ ->
				closeView()
			}
			.setNegativeButton(android.R.string.cancel) { _, _ -> }
			.show()
	}

	override fun showAlertDialog(message: Int, okAction: () -> Unit) {
		AlertDialog.Builder(this)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok) { _, _ ->
				okAction()
			}
			.setNegativeButton(android.R.string.cancel) { _, _ -> }
			.show()
	}

	override fun closeView() {
		finish()
	}

	/**
	 * INVISIBLE rather than GONE keeps the toolbar layout stable while the save item toggles.
	 */
	override fun disableSaveButton() {
		beltavioBar.toolbar.findViewById<View>(R.id.mi_petdetails_done).visibility = View.INVISIBLE
	}

	override fun enableSaveButton() {
		beltavioBar.toolbar.findViewById<View>(R.id.mi_petdetails_done).visibility = View.VISIBLE
	}

	override fun setTitle(title: String) {
		beltavioBar.setTitle(title)
	}

	/**
	 * All nine field views are locked and the photo action icon is hidden, so the image cannot be
	 * changed either.
	 */
	override fun setReadOnly() {
		listOf<MaterialSingleLineBase>(nameView,
		       typeView,
		       breedView,
		       birthdayView,
		       genderView,
		       neuteredView,
		       weightView,
		       chipIdView,
		       heightView).forEach {
			it.setIsReadOnly(true)
		}

		beltavioBar.hideActionIcon()
	}

	override fun showImageError() {
		Snackbar.make(mainView, R.string.avatar_chooser_error, Snackbar.LENGTH_SHORT).show()
	}

	override fun showPermissionError() {
		Snackbar.make(mainView,
		              R.string.all_missingexternalpermission,
		              Snackbar.LENGTH_SHORT)
			.show()
	}

	override fun showDefaultImage(@DrawableRes defaultImage: Int) {
		beltavioBar.setPortrait(defaultImage)
		// The header gets the primary colour here, whereas a real photo gets a blurred copy of
		// itself as header.
		beltavioBar.setHeaderColor(R.color.color_primary)
	}

	override fun showPetImage(filePath: String) {
		beltavioBar.setPortrait(filePath)
		beltavioBar.setHeaderBlurred(filePath)
	}

	/**
	 * GONE removes the delete item from the toolbar entirely.
	 */
	override fun hideDeleteButton() {
		beltavioBar.toolbar.findViewById<View>(R.id.mi_petdetails_delete).visibility = View.GONE
	}

	override fun detailsChanged() {
		Snackbar.make(mainView, R.string.userdetails_detailchangessaved, Snackbar.LENGTH_SHORT).show()

		// Focus is cleared so an edit field stops holding the cursor after a successful save.
		currentFocus?.clearFocus()
		hideKeyboard()
	}

	override fun showBreedSelection(breedDrawableRes: Int) {
		breedView.visibility = View.VISIBLE
		breedView.setLeftIcon(breedDrawableRes, R.color.color_primary)
	}

	override fun hideBreedSelection() {
		breedView.visibility = View.GONE
		// The placeholder text is set even though the view is hidden, so it is correct if the view
		// is shown again.
		breedView.setValue(getString(R.string.petdetails_nobreedselected))
	}

	override fun updateValidations(validations: Map<Details.Field, PetDetailsValidation.Result>) {
		validations.forEach { (field, result) ->
			fieldViewMapping[field]?.run {
				if (result.passed) {
					hideError()
				} else {
					showError(result.error)
				}
			}
		}
	}

	override fun setPetNameIcon(petNameIcon: Int) {
		nameView.setLeftIcon(petNameIcon, R.color.color_primary)
	}

	override fun showDetails(petId: Long, details: Details) {
		// Tapping the photo icon starts the presenter's image change flow, whose result comes back
		// through onActivityResult.
		beltavioBar.setActionIconAction { presenter.changeImage() }

		nameView.run {
			setValue(details.name)
			petName = details.name
			// Each text change sends a copy of the current Details with only the name replaced;
			// the presenter owns the model.
			textChangeAction = { value ->
				presenter.updateModel { it.copy(name = value) }
			}
		}

		typeView.run {
			val currentValue = details.type.text
			// The spinner offers the text of every PetData.Type, and the chosen text is mapped
			// back with fromText.
			val allValues = PetData.Type.values().map { it.text }

			setValues(currentValue, allValues)
			spinnerChangeAction = { value ->
				presenter.updateModel { it.copy(type = PetData.Type.fromText(value)) }
			}

			onValueClickedListener = {
				this@PetDetailsActivity.hideKeyboard()
			}
		}

		// Shared by both dialog variants below, so either one ends up in presenter.updateBreed.
		val updateBreed = { indices: List<String> ->
			presenter.updateBreed(indices)
		}

		breedView.run {
			setBreedNames(breedInfo = details.breedInfo, petType = PetType.fromSymbol(details.type.symbol))

			openLinkAction = {
				this@PetDetailsActivity.hideKeyboard()

				val breedSelectionDialog = details.breedInfo?.run {
					// With existing breed info its ids are passed, presumably to preselect them;
					// without it the dialog opens with only the pet type. The tag must match the
					// one onCreate uses to rebind the callback after recreation.
					BreedSelectionDialog.newInstance(PetType.fromSymbol(details.type.symbol), ids, updateBreed)
				} ?: BreedSelectionDialog.newInstance(PetType.fromSymbol(details.type.symbol)) { updateBreed(it) }

				breedSelectionDialog.show(supportFragmentManager, "breed_selection")
			}
		}

		genderView.run {
			// A null gender gives an empty current value rather than a default choice.
			val currentValue = details.gender?.text ?: ""
			val allValues = Gender.values().map { it.text }

			setValues(currentValue, allValues)
			spinnerChangeAction = { value ->
				presenter.updateModel { it.copy(gender = Gender.fromText(value)) }
			}
		}

		birthdayView.run {
			// Earliest selectable date is 1900-01-01 00:00 UTC
			setDate(details.birthday.value, Birthday.getMaxDate(), -2208988800000L)
			dateChangeAction = { value ->
				presenter.updateModel { it.copy(birthday = Birthday(value)) }
			}
			onValueClickedListener = {
				this@PetDetailsActivity.hideKeyboard()
			}
		}

		neuteredView.run {
			// As with gender, a null neutered state shows as an empty value.
			val currentValue = details.neutered?.text ?: ""
			val allValues = PetData.Neutered.values().map { it.text }

			setValues(currentValue, allValues)
			spinnerChangeAction = { value ->
				presenter.updateModel { it.copy(neutered = PetData.Neutered.fromText(value)) }
			}
			onValueClickedListener = {
				this@PetDetailsActivity.hideKeyboard()
			}
		}

		weightView.run {
			val isMetric = weightUnitSystem == UnitSystem.METRIC
			// A weight of 0 or below counts as unset and shows the placeholder; otherwise it is
			// formatted in kilograms or pounds according to the user's unit system.
			val weight = if (details.weight <= 0) BeltavioUtils.getAppContext().resources.getString(R.string.all_noweightselected)
			else HelperTranslation.convertWeightToText(details.weight, isMetric)

			setValue(weight)
			// The weight is edited in WeightActivity, which gets the pet ID and unit flag; its
			// result comes back under EDIT_WEIGHT_REQUEST.
			openLinkAction = {
				this@PetDetailsActivity.hideKeyboard()
				val intent = Intent(this.context, WeightActivity::class.java)
				intent.putExtra("is_metric", weightUnitSystem == UnitSystem.METRIC)
				intent.putExtra("pet_id", petId)
				startActivityForResult(intent, EDIT_WEIGHT_REQUEST)
			}
		}

		chipIdView.run {
			setValue(details.chipId)
			textChangeAction = { chipId ->
				presenter.updateModel { it.copy(chipId = chipId) }
			}

			// Caps the chip ID input at 15 characters.
			setMaxCounter(15)
		}

		heightView.run {
			// Height is stored in metres; both unit views are built and the user's distance system
			// picks one. For example 0.45 m gives 45 cm for metric and about 17.7 in for imperial.
			val valueMetric = Value(details.height?.run { DistanceConverter.mToCm(this) }, DistanceUnit.CENTIMETER)
			val valueImperial = Value(details.height?.run { DistanceConverter.mToInch(this) }, DistanceUnit.INCH)

			val types = listOf(
				Type(DistanceUnit.CENTIMETER.symbol, DistanceUnit.CENTIMETER),
				Type(DistanceUnit.INCH.symbol, DistanceUnit.INCH))

			// Lets the unit view convert a typed value when the user switches between centimetres
			// and inches.
			val conversions = mapOf(
				Mapping(DistanceUnit.CENTIMETER, DistanceUnit.INCH) to DistanceConverter.Companion::cmToInch,
				Mapping(DistanceUnit.INCH, DistanceUnit.CENTIMETER) to DistanceConverter.Companion::inchToCm)

			setUnits(
				UnitList(DistanceUnit.CENTIMETER,
				         when (distanceUnitSystem) {
					         UnitSystem.METRIC -> valueMetric
					         UnitSystem.IMPERIAL -> valueImperial
				         },
				         types,
				         conversions,
				         object : StringMapping<Double> {
					         // Shows two decimals, for example 45.0 becomes "45.00"; the locale
					         // may write a comma, which fromString turns back into a point, so
					         // "12,5" reads as 12.5.
					         override fun toString(value: Double) = String.format("%.2f", value)
					         override fun fromString(value: String): Double = value.replace(",", ".").toDouble()
				         }),
				false)

			// A numeric keyboard with a decimal point; negative signs are not offered.
			valueEditView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
			// The value is treated as centimetres, matching the UnitList base unit, and saved in
			// metres, so 45.0 becomes 0.45.
			textChangeAction = { value ->
				presenter.updateModel { it.copy(height = DistanceConverter.cmToM(value)) }
			}

			rightIconAction = {
				PetHeightInfoDialog.newInstance().show(supportFragmentManager, "height_info")
			}
		}

		bottomButton.setOnClickListener {
			presenter.onBottomButtonClicked()
		}
	}

	/**
	 * Called once in onCreate; the flag comes from KEY_READ_ONLY.
	 */
	abstract fun providesPresenter(petId: Long, isReadOnly: Boolean): PetDetailsPresenter

	companion object {
		const val KEY_PET_ID = "key_pet_id"
		const val KEY_READ_ONLY = "key_read_only"
		/**
		 * Request code that onActivityResult matches to refresh the weight.
		 */
		const val EDIT_WEIGHT_REQUEST = 2

		/**
		 * Private because only onCreate and onSaveInstanceState use this Bundle key.
		 */
		private const val KEY_DETAILS_CACHE = "key_detail_cache"
	}
}
