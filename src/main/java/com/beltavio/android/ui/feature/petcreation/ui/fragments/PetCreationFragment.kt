/*
 * Hosts the pet-creation form. It binds the layout's field views, forwards each edit to
 * PetCreationPresenter as a typed update, and renders what the presenter sends back through the
 * PetCreationView methods: validations, button state, breed visibility and images. The starting
 * Details arrive as JSON in the fragment arguments. After recreation they are replaced by a JSON
 * snapshot from saved state, so edits survive configuration changes. The hosting activity must
 * implement PetCreationFragmentListener, which receives the finished details. A global layout
 * listener watches for the soft keyboard, hides the sticky done button while it is open, and fades
 * the button back in when it closes.
 */
package com.beltavio.android.ui.feature.petcreation.ui.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.ui.R
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.breedselection.view.view.BreedSelectionDialog
import com.beltavio.android.ui.feature.material.views.MaterialLineDatePicker
import com.beltavio.android.ui.feature.material.views.MaterialLineLink
import com.beltavio.android.ui.feature.material.views.MaterialLineSpinner
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.ui.feature.material.views.setBreedNames
import com.beltavio.android.ui.feature.petcreation.PetCreationView
import com.beltavio.android.ui.feature.petcreation.presenter.PetCreationPresenter
import com.beltavio.android.ui.feature.petcreation.validations.PetCreationValidation
import com.beltavio.android.ui.feature.petprofile.PetHeightInfoDialog
import com.beltavio.android.ui.ui.views.BeltavioCompactCollapsingBar
import com.beltavio.android.ui.util.UiSharedPreferences
import com.beltavio.android.ui.util.hideKeyboard
import com.beltavio.android.utils.converter.DistanceConverter
import com.beltavio.android.utils.context.BeltavioUtils
import com.beltavio.android.utils.converter.WeightConverter
import kotlin.jvm.JvmStatic

class PetCreationFragment : Fragment(), PetCreationView {

    companion object {
        /**
         * Bundle key for the presenter's current details, written in onSaveInstanceState and read
         * back in onViewCreated.
         */
        private const val KEY_DETAILS_CACHE = "key_detail_cache"

        /**
         * The four button colors resolve lazily through the application context, once per process,
         * so they do not depend on this fragment being attached. Both text colors point at the
         * same resource, so only the background tells the enabled and disabled states apart.
         */
        internal val colorButtonTextActive by lazy { getColor(R.color.beltavio_white) }
        internal val colorButtonBackgroundActive by lazy { getColor(R.color.color_primaryDark) }
        internal val colorButtonTextInactive by lazy { getColor(R.color.beltavio_white) }
        internal val colorButtonBackgroundInactive by lazy { getColor(R.color.color_primary) }

        private fun getColor(color: Int) = ContextCompat.getColor(BeltavioUtils.getAppContext(), color)

        /**
         * Shared Gson instance used to read the arguments and to write and read the saved-state
         * cache.
         */
        private val gson: Gson by lazy { Gson() }

        private const val BASIC_DETAILS_KEY = "basic_details_key"

        /**
         * Serialises the details to JSON under BASIC_DETAILS_KEY. onViewCreated throws
         * IllegalArgumentException if that entry is absent, so the fragment must be created here
         * rather than through a bare constructor.
         */
        @JvmStatic
        fun newInstance(basicDetails: PetCreationView.Details): PetCreationFragment {
            val fragment = PetCreationFragment()
            val arguments = Bundle()
            arguments.putString(
                BASIC_DETAILS_KEY,
                Gson().toJson(basicDetails)
            )
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Lazy because it reads lateinit views: the first access must come after onViewCreated has
     * assigned them. Only NAME and CHIP_ID have views, so updateValidations silently ignores
     * results for any other field.
     */
    private val fieldViewMapping by lazy {
        mapOf(
            PetCreationView.Field.NAME to nameView,
            PetCreationView.Field.CHIP_ID to chipIdView
        )
    }

    private val preferences by lazy { UiSharedPreferences() }
    private val weightUnitSystem by lazy { PetCreationFragmentWeightUnitSystem() }
    private val distanceUnitSystem by lazy { PetCreationFragmentDistanceUnitSystem() }

    /**
     * Created in onViewCreated, so lifecycle methods that use it, such as onSaveInstanceState,
     * onDestroyView and onActivityResult, rely on the view having been created first.
     */
    internal lateinit var presenter: PetCreationPresenter

    private lateinit var beltavioBar: BeltavioCompactCollapsingBar

    private lateinit var nameView: MaterialSingleLineEditText
    private lateinit var typeView: MaterialLineSpinner
    private lateinit var breedView: MaterialLineLink
    private lateinit var chipIdView: MaterialSingleLineEditText
    private lateinit var neuteredView: MaterialLineSpinner
    private lateinit var genderView: MaterialLineSpinner
    private lateinit var birthdayView: MaterialLineDatePicker
    private lateinit var weightView: MaterialLineUnit<Double, WeightConverter.WeightUnit>
    private lateinit var heightView: MaterialLineUnit<Double, DistanceConverter.DistanceUnit>

    private lateinit var doneButton: Button
    private lateinit var doneButtonScroll: Button

    /**
     * Kept so onDestroyView can unregister the exact listener instance that was added.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Disables both done buttons together and applies the inactive colors, so the sticky and
     * scrolling copies always match.
     */
    override fun disableNextButton() {
        modifyDoneButtons {
            it.isEnabled = false
            it.setTextColor(colorButtonTextInactive)
            it.setBackgroundColor(colorButtonBackgroundInactive)
        }
    }

    override fun enableNextButton() {
        modifyDoneButtons {
            it.isEnabled = true
            it.setTextColor(colorButtonTextActive)
            it.setBackgroundColor(colorButtonBackgroundActive)
        }

    }

    override fun hideBreedSelection() {
        breedView.visibility = View.GONE
    }

    @Suppress("NestedBlockDepth", "MagicNumber", "LongMethod")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        nameView = view.findViewById(R.id.view_petcreationbasic_name)
        typeView = view.findViewById(R.id.view_petcreationbasic_type)
        breedView = view.findViewById(R.id.view_petcreationbasic_breed)
        chipIdView = view.findViewById(R.id.view_petcreationother_chipid)
        heightView = view.findViewById(R.id.view_petcreationother_height)
        weightView = view.findViewById(R.id.view_petcreationother_weight)
        neuteredView = view.findViewById(R.id.view_petcreationother_neutered)
        genderView = view.findViewById(R.id.view_petcreationother_gender)
        birthdayView = view.findViewById(R.id.view_petcreationother_birthday)

        doneButton = view.findViewById(R.id.btn_petcreation_done)
        doneButtonScroll = view.findViewById(R.id.btn_petcreation_done_scroll)

        // Fails fast with IllegalArgumentException if the fragment is not attached to a context.
        val context = requireNotNull(context)

        beltavioBar = BeltavioCompactCollapsingBar(view)
        beltavioBar.toolbar.apply {
            setNavigationOnClickListener {
                hideKeyboard()
                activity?.onBackPressed()
            }
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        }

        beltavioBar.showPhotoIcon()

        // Gson returns null for a null JSON string, so missing arguments reach the elvis operator
        // and throw instead of producing a null presenter model.
        val basicDetails = gson.fromJson(
            arguments?.getString(BASIC_DETAILS_KEY),
            PetCreationView.Details::class.java
        ) ?: throw IllegalArgumentException("basic details missing")

        // Saved-state JSON, when present, takes precedence over the original arguments, so user
        // edits made before a rotation are not lost.
        val cachedDetails = savedInstanceState
            ?.getString(KEY_DETAILS_CACHE, null)
            ?.let { cacheJson ->
                gson.fromJson(cacheJson, PetCreationView.Details::class.java)
            }
            ?: basicDetails

        // This fragment is passed twice: once as the view and once in a second role whose meaning
        // is defined by the presenter's constructor.
        presenter = PetCreationPresenter(context, this, this, cachedDetails)
        // A breed dialog restored by the fragment manager needs its callback set again
        (activity?.supportFragmentManager?.findFragmentByTag("breed_selection") as? BreedSelectionDialog)?.breedSelectionAction = { names -> presenter.updateBreed(names) }

        // Set focus to the layout and hide the keyboard
        val layout =
            view.findViewById<LinearLayout>(R.id.ll_petcreation_elemroot)
        // Giving focus to the root layout keeps an edit text from grabbing it on entry. The
        // keyboard is then hidden until showDetails focuses the name field.
        layout.requestFocus()
        hideKeyboard()

        // The keyboard counts as visible when it covers more than this share of the screen
        val visibilityValueThreshold = 0.15
        // Runs on every layout pass. The keyboard height is estimated as the root view height
        // minus the bottom of the visible window frame. For example, with a 2000 px root and a
        // frame bottom of 1200, keypadHeight is 800, which exceeds 300 (15%), so the sticky button
        // is hidden. A bottom of 1950 gives 50, so the button is shown.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            view.getWindowVisibleDisplayFrame(r)
            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - r.bottom

            val keyboardVisible = keypadHeight > screenHeight * visibilityValueThreshold

            if (keyboardVisible) {
                hideStickyDoneButton()
            } else {
                showStickyDoneButton()
            }
        }
        globalLayoutListener = layoutListener
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The listener is removed before super so it can still reach the view's tree observer. The
     * presenter is released last.
     */
    override fun onDestroyView() {
        globalLayoutListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_petcreation, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enforces the contract that showNextScreen relies on when it casts the activity to
        // PetCreationFragmentListener.
        if (activity !is PetCreationFragmentListener) {
            throw IllegalArgumentException("parent activity must implement the PetCreationFragmentListener")
        }
    }

    override fun onSaveInstanceState(
        outState: Bundle
    ) {
        // Stores the presenter's live details rather than the original arguments. onViewCreated
        // uses this to rebuild the presenter after recreation.
        outState.putString(KEY_DETAILS_CACHE, gson.toJson(presenter.details))
        super.onSaveInstanceState(outState)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are handed to the presenter's image crop helper, which handles the
        // image picking and cropping flow started by changeImage.
        presenter.imageCrop.onActivityResult(requestCode, resultCode, data)
    }

    override fun openBreedSelection(
        breedInfo: BreedInfo?,
        type: PetData.Type?
    ) {
        // The callback is built here and passed to the dialog. onViewCreated attaches the same
        // callback to a dialog that the fragment manager restores under the "breed_selection" tag.
        val listener: (List<String>) -> Unit = { names -> presenter.updateBreed(names) }
        activity?.supportFragmentManager?.let { fragmentManager ->
            val breedSelectionDialog = breedInfo?.let { info ->
                val (names, petType) = info
                // When breed info exists, its names and pet type preselect the dialog. Otherwise
                // the pet type symbol is mapped to a PetType, falling back to UNKNOWN when no type
                // is set, and no names are preselected.
                BreedSelectionDialog.newInstance(petType, names, listener)
            } ?: BreedSelectionDialog.newInstance(
                type?.let { petType ->
                    PetType.fromSymbol(petType.symbol)
                } ?: PetType.UNKNOWN, null, listener
            )

            // This tag must match the findFragmentByTag lookup in onViewCreated, or a restored
            // dialog loses its callback.
            breedSelectionDialog.show(fragmentManager, "breed_selection")
        }
    }

    override fun resetBreedSelection() {
        // Shows the "no breed selected" text instead of leaving the previous breed's names.
        val breedValue = getString(R.string.petdetails_nobreedselected)
        breedView.setValue(breedValue)
    }

    override fun setDoneText(
        text: String
    ) {
        modifyDoneButtons { doneBtn ->
            doneBtn.text = text
        }
    }

    override fun setPetNameIcon(
        image: Int
    ) {
        nameView.setLeftIcon(image, R.color.color_primary)
    }

    override fun setTitle(
        title: String
    ) {
        beltavioBar.setTitle(title)
    }

    override fun showBreedSelection(
        breedDrawableRes: Int
    ) {
        // Makes the breed row visible again after hideBreedSelection and tints its icon with the
        // primary color.
        breedView.visibility = View.VISIBLE
        breedView.setLeftIcon(breedDrawableRes, R.color.color_primary)
    }

    override fun showDefaultImage(
        @DrawableRes defaultImage: Int
    ) {
        // With no photo, the header uses a flat primary color and the portrait shows the given
        // drawable. showPetImage uses a blurred copy of the photo instead.
        beltavioBar.setHeaderColor(R.color.color_primary)
        beltavioBar.setPortrait(defaultImage)
    }

    @Suppress("LongMethod")
    override fun showDetails(
        basic: PetCreationView.Details
    ) {
        // Wires the photo action and both done buttons. Tapping done hides the keyboard before
        // asking the presenter to continue.
        beltavioBar.setActionIconAction { presenter.changeImage() }
        modifyDoneButtons { doneBtn ->
            doneBtn.setOnClickListener {
                hideKeyboard()
                presenter.onNextClicked()
            }
        }

        // Each field is first seeded from the details and then wired to send a matching Updates
        // subtype to the presenter on change. A missing name leaves the field as it is.
        basic.name?.let { name -> nameView.setValue(name) }
        nameView.textChangeAction = { text ->
            presenter.updateModel(
                PetCreationView.Updates.NameUpdate(text)
            )
        }

        // A null type becomes an empty string, passed as the current selection; the options are
        // the text of each PetData.Type.
        val currentType = basic.type?.text ?: ""
        val types = PetData.Type.values()
            .map { it.text }
        typeView.setValues(currentType, types)
        typeView.spinnerChangeAction = { text ->
            presenter.updateModel(
                PetCreationView.Updates.TypeUpdate(text)
            )
        }
        typeView.onValueClickedListener = { hideKeyboard() }

        breedView.setBreedNames(basic.breedInfo, PetType.fromSymbol(basic.type?.symbol))
        breedView.openLinkAction = { presenter.onBreedSelectionClicked() }

        val currentGender = basic.gender?.text ?: ""
        val genders = Gender.values()
            .map { it.text }
        genderView.setValues(currentGender, genders)
        genderView.spinnerChangeAction = { text ->
            presenter.updateModel(
                PetCreationView.Updates.GenderUpdate(text)
            )
        }
        genderView.onValueClickedListener = { hideKeyboard() }

        // A null birthday is passed to the picker as 0.
        birthdayView.setDate(basic.birthday?.value ?: 0)
        birthdayView.dateChangeAction = { date ->
            presenter.updateModel(
                PetCreationView.Updates.BirthdayUpdate(date)
            )
        }
        birthdayView.onValueClickedListener = { hideKeyboard() }

        val currentNeutered = basic.neutered?.text ?: ""
        val neutered = PetData.Neutered.values()
            .map { it.text }
        neuteredView.setValues(currentNeutered, neutered)
        neuteredView.spinnerChangeAction = { text ->
            presenter.updateModel(
                PetCreationView.Updates.NeuteredUpdate(text)
            )
        }
        neuteredView.onValueClickedListener = { hideKeyboard() }

        // The stored weight is in kilograms. In imperial mode it is converted to pounds for
        // display, so 10.0 kg appears as about 22.05 lb, and a null weight stays null in both
        // branches.
        val weight: MaterialLineUnit.UnitList.Value<Double, WeightConverter.WeightUnit> =
            when (weightUnitSystem) {
                UnitSystem.METRIC -> MaterialLineUnit.UnitList.Value(
                    value = basic.weight?.weight,
                    id = WeightConverter.WeightUnit.KILOGRAM
                )
                UnitSystem.IMPERIAL -> MaterialLineUnit.UnitList.Value(
                    value = basic.weight?.let { weight ->
                        val weightInKg = weight.weight
                        WeightConverter.kgToPound(weightInKg)
                    },
                    id = WeightConverter.WeightUnit.POUND
                )
            }
        // Offers kilograms and pounds as choices, maps each direction of switching between them to
        // its converter object, and passes ShowDetailsWeightMapping as the final argument.
        val weightUnits = MaterialLineUnit.UnitList(
            WeightConverter.WeightUnit.KILOGRAM,
            weight,
            listOf(
                MaterialLineUnit.UnitList.Type(
                    WeightConverter.WeightUnit.KILOGRAM.symbol,
                    WeightConverter.WeightUnit.KILOGRAM
                ),
                MaterialLineUnit.UnitList.Type(
                    WeightConverter.WeightUnit.POUND.symbol,
                    WeightConverter.WeightUnit.POUND
                )
            ),
            mapOf(
                MaterialLineUnit.UnitList.Mapping(
                    WeightConverter.WeightUnit.KILOGRAM,
                    WeightConverter.WeightUnit.POUND
                ) to KilogramToPound,
                MaterialLineUnit.UnitList.Mapping(
                    WeightConverter.WeightUnit.POUND,
                    WeightConverter.WeightUnit.KILOGRAM
                ) to PoundToKilogram
            ),
            ShowDetailsWeightMapping
        )

        weightView.setUnits(weightUnits, false)
        // Allows digits with a decimal point, but no sign, in the weight field.
        weightView.valueEditView.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        weightView.textChangeAction = { weight ->
            presenter.updateModel(
                PetCreationView.Updates.WeightUpdate(weight)
            )
        }

        val chipId = basic.chipId
        chipIdView.setValue(chipId ?: "")
        chipIdView.textChangeAction = { id ->
            presenter.updateModel(
                PetCreationView.Updates.ChipIdUpdate(id)
            )
        }
        // Shows a length counter of 15 on the chip ID field.
        chipIdView.setMaxCounter(15)

        // The stored height is in meters and is shown as centimeters in metric mode or inches in
        // imperial mode, so 0.5 m becomes 50 cm, or about 19.7 in.
        val height: MaterialLineUnit.UnitList.Value<Double, DistanceConverter.DistanceUnit> =
            when (distanceUnitSystem) {
                UnitSystem.METRIC -> MaterialLineUnit.UnitList.Value(
                    value = basic.height?.let { DistanceConverter.mToCm(it) },
                    id = DistanceConverter.DistanceUnit.CENTIMETER
                )
                UnitSystem.IMPERIAL -> MaterialLineUnit.UnitList.Value(
                    value = basic.height?.let { DistanceConverter.mToInch(it) },
                    id = DistanceConverter.DistanceUnit.INCH
                )
            }
        val heightUnits = MaterialLineUnit.UnitList(
            DistanceConverter.DistanceUnit.CENTIMETER,
            height,
            listOf(
                MaterialLineUnit.UnitList.Type(
                    DistanceConverter.DistanceUnit.CENTIMETER.symbol,
                    DistanceConverter.DistanceUnit.CENTIMETER
                ),
                MaterialLineUnit.UnitList.Type(
                    DistanceConverter.DistanceUnit.INCH.symbol,
                    DistanceConverter.DistanceUnit.INCH
                )
            ),
            mapOf(
                MaterialLineUnit.UnitList.Mapping(
                    DistanceConverter.DistanceUnit.CENTIMETER,
                    DistanceConverter.DistanceUnit.INCH
                ) to CentimeterToInch,
                MaterialLineUnit.UnitList.Mapping(
                    DistanceConverter.DistanceUnit.INCH,
                    DistanceConverter.DistanceUnit.CENTIMETER
                ) to InchToCentimeter
            ),
            ShowDetailsHeightMapping
        )
        heightView.setUnits(heightUnits, false)
        heightView.valueEditView.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        heightView.textChangeAction = { height ->
            presenter.updateModel(
                PetCreationView.Updates.HeightUpdate(height)
            )
        }
        // The field's right icon opens an informational height dialog tagged "height_info".
        heightView.rightIconAction = {
            activity?.supportFragmentManager?.let { fragmentManager ->
                PetHeightInfoDialog
                    .newInstance()
                    .show(fragmentManager, "height_info")
            }
        }

        // Open keyboard to set name per default
        nameView.valueEditView.apply {
            // The name field takes focus and the soft keyboard is requested implicitly, so the
            // user can start typing the name at once.
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun showImageError() {
        // The snackbar is anchored on the name field, as is the permission error.
        Snackbar.make(nameView, R.string.avatar_chooser_error, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNextScreen(
        basicDetails: PetCreationView.Details
    ) {
        // Hides the keyboard, then hands the final details to the host activity. The cast cannot
        // fail because onCreate has already checked the interface.
        hideKeyboard()
        (activity as PetCreationFragmentListener).submitDetails(basicDetails)
    }

    override fun showPermissionError() {
        Snackbar.make(
            nameView,
            R.string.all_missingexternalpermission,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showPetImage(
        filePath: String
    ) {
        // A chosen photo fills both the portrait and a blurred header background.
        beltavioBar.setPortrait(filePath)
        beltavioBar.setHeaderBlurred(filePath)
    }

    override fun updateValidations(
        validations: Map<PetCreationView.Field, PetCreationValidation.Result>
    ) {
        // A passing result clears the field's error and a failing one shows the result's error;
        // fields without a mapped view are skipped.
        validations.forEach { (field, result) ->
            fieldViewMapping[field]?.let { fieldView ->
                if (result.passed) {
                    fieldView.hideError()
                } else {
                    fieldView.showError(result.error)
                }
            }
        }
    }

    private fun modifyDoneButtons(
        action: (button: Button) -> Unit
    ) {
        // Both done buttons always receive the same change, which keeps text, colors, state and
        // click handling identical.
        listOf(doneButton, doneButtonScroll).forEach(action)
    }

    private fun showStickyDoneButton() {
        // Returns early when the button is already visible, so repeated layout passes while the
        // keyboard is closed do not restart the fade.
        if (doneButton.visibility == View.VISIBLE) {
            return
        }

        val fadeAnimation = ObjectAnimator.ofFloat(doneButton, "alpha", 0f, 1f).apply {
            duration = 200
        }

        // The button is made visible when the animation starts, so the alpha fade from 0 to 1 over
        // 200 ms can be seen. Setting it again at the end keeps it visible.
        val animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                    // NOTE: No action needed for animation repeat.
                }

                override fun onAnimationEnd(animation: Animator?) {
                    doneButton.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // NOTE: No action needed for animation cancel.
                }

                override fun onAnimationStart(animation: Animator?) {
                    doneButton.visibility = View.VISIBLE
                }

            })
            play(fadeAnimation)
        }

        animatorSet.start()
    }

    private fun hideStickyDoneButton() {
        // Hiding is immediate, with no animation, so the button disappears as soon as the keyboard
        // is detected.
        if (doneButton.visibility == View.GONE) {
            return
        }

        doneButton.visibility = View.GONE
    }

    /**
     * Implemented by the host activity to receive the completed details when the user moves on
     * from this screen.
     */
    interface PetCreationFragmentListener {
        fun submitDetails(details: PetCreationView.Details)
    }
}
