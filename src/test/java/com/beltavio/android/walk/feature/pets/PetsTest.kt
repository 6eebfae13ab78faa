/*
 * Runs pet scenarios end to end against the signed-in app: creation from the drawer, breed choice,
 * weight and birthday, profile edits, deletion and a walk started with no pets. Each test first
 * clears the pet, pet detail, weight and geotrace tables, then signs in with its own email. The
 * helpers are meant to be chained in order: open the creation form, type a name, pick and confirm
 * breeds, then press done to get the new local pet id. Results are checked in the local database
 * through raw SQL and, once a sync has set a remote id, on the server through the object API.
 */
package com.beltavio.android.walk.feature.pets

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.data.common.UnitSystem
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.feature.breedselection.repository.BreedSelectionRepository
import com.beltavio.android.ui.feature.breedselection.view.view.BreedSelectionDialog
import com.beltavio.android.ui.feature.material.views.MaterialLineDatePicker
import com.beltavio.android.ui.feature.material.views.MaterialLineLink
import com.beltavio.android.ui.feature.material.views.MaterialLineUnit
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.ui.feature.petprofile.data.PetDetailsRepository
import com.beltavio.android.ui.feature.weight.ui.activities.WeightActivity
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.app
import com.beltavio.android.walk.AppSteps.click
import com.beltavio.android.walk.AppSteps.clickDrawerItem
import com.beltavio.android.walk.AppSteps.find
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signIn
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.petcreation.ui.activities.WalkPetCreationFlowActivity
import com.beltavio.android.walk.ui.activities.WalkPetDetailsActivity
import com.beltavio.android.walk.util.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Pets as a signed-in user handles them: added from the drawer, their profile edited, deleted. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PetsTest {

    /**
     * Returns the first column of the first row as a string, or null when the query finds no rows.
     */
    private fun query(sql: String, vararg args: String): String? =
        SqlBriteDatabase.database.query(sql, *args).use { if (it.moveToFirst()) it.getString(0) else null }

    /** Signed in as a new user, with no pets or walks left from an earlier test. */
    private fun signInWithoutPets(email: String): DrawerActivity {
        // A null selection clears every row of each table, so pets, weights and walks from an
        // earlier test in the same run can't change counts or lookups by name.
        listOf("pet", "pet_detail", "weight_activity_history", "geotrace").forEach { SqlBriteDatabase.database.delete(it, null) }
        return signIn(email)
    }

    /** The pet creation form, opened from the drawer's Add pet. */
    private fun openCreation(drawer: DrawerActivity): WalkPetCreationFlowActivity {
        // The drawer only asks for the activity to start; the test builds and sets up the form
        // itself from the intent that nextStarted returns for that class.
        clickDrawerItem(drawer, drawer.getString(R.string.action_addpet))
        return Robolectric.buildActivity(WalkPetCreationFlowActivity::class.java, nextStarted(WalkPetCreationFlowActivity::class.java)).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Sets the name field's value directly rather than simulating key presses.
     */
    private fun typeName(flow: Activity, name: String) =
        flow.findViewById<MaterialSingleLineEditText>(R.id.view_petcreationbasic_name).setValue(name)

    /** Opens the breed selection (once the breed list is downloaded) and clicks the breeds [names]. */
    private fun pickBreeds(flow: WalkPetCreationFlowActivity, vararg names: String): BreedSelectionDialog {
        // The breed list has to be on disk as a file before the selection can show rows, so the
        // test polls the app's files for it.
        waitFor { "dogbreeds.json" in app.fileList() }
        flow.findViewById<MaterialLineLink>(R.id.view_petcreationbasic_breed).valueEditView.performClick()
        return clickBreeds(flow, *names)
    }

    /** Clicks the breeds [names] in the open breed selection. */
    private fun clickBreeds(flow: WalkPetCreationFlowActivity, vararg names: String): BreedSelectionDialog {
        var dialog: BreedSelectionDialog? = null
        // The dialog is a fragment found by its tag, and it only counts as ready once it has a
        // view; until then the reference may be null or hold no view.
        waitFor { dialog = flow.supportFragmentManager.findFragmentByTag("breed_selection") as BreedSelectionDialog?; dialog?.view != null }
        val list = dialog!!.requireView().findViewById<RecyclerView>(R.id.rv_breedselection_breeds)
        names.forEach { name ->
            // scrolled down from the top as far as the breed's row
            list.scrollToPosition(0)
            // Each failed poll scrolls the list 100 px further down. A row is only found once it
            // has been laid out, so a breed lower in the list needs several polls.
            waitFor { (find(list, name) != null).also { if (!it) list.scrollBy(0, 100) } }
            // Clicking a row toggles that breed in the selection. The order of the clicks sets the
            // order of the stored ids.
            click(list, name)
        }
        // The same dialog is returned so the caller can confirm it.
        return dialog!!
    }

    private fun confirmBreeds(dialog: BreedSelectionDialog) {
        // Confirming goes through the toolbar's menu action, because the dialog has no button for
        // it.
        dialog.requireView().findViewById<Toolbar>(R.id.tb_breedselection).menu.performIdentifierAction(R.id.action_selectbreed_confirm, 0)
        // Idling lets the posted result reach the form before the breed field is read.
        ShadowLooper.idleMainLooper()
    }

    /** Clicks done on the creation form: the new pet's local id. */
    private fun done(flow: WalkPetCreationFlowActivity): Long {
        flow.findViewById<Button>(R.id.btn_petcreation_done).performClick()
        // Idling runs the save so that the activity's result is set before it is read.
        ShadowLooper.idleMainLooper()
        // A result other than OK means the form refused to save, for example because the name was
        // blank.
        assertEquals(Activity.RESULT_OK, shadowOf(flow).resultCode)
        // A missing extra reads as 0, which no stored pet id matches, so later lookups find
        // nothing.
        return shadowOf(flow).resultIntent.getLongExtra("key_pet_id", 0)
    }

    /** Drawer → Add pet, a name typed, done. */
    private fun addPet(drawer: DrawerActivity, name: String): Long = openCreation(drawer).let { typeName(it, name); done(it) }

    /** The pet's profile, opened from its row in the drawer. */
    private fun openProfile(drawer: DrawerActivity, name: String): WalkPetDetailsActivity {
        clickDrawerItem(drawer, name)
        // The intent comes from nextStarted; the profile is then built and set up on its own.
        return Robolectric.buildActivity(WalkPetDetailsActivity::class.java, nextStarted(WalkPetDetailsActivity::class.java)).setup().get()
    }

    /**
     * The stored weight is multiplied by 1000. A value of 12.5 becomes 12500, which the tests
     * treat as grams. The `!!` fails the test when the pet has no weight model.
     */
    private fun weightInGrams(petId: Long) = DatabaseService.getInstance().weightDbService.getWeightModelForPet(petId)!!.currentWeight * 1000

    /**
     * Covers the full path of a new pet: two breeds, a weight and a birthday saved locally, then
     * each record synced to the server.
     */
    @Test
    fun aDogWithTwoBreedsWeightAndBirthdayIsStoredShownAndSynced() {
        val drawer = signInWithoutPets("pets-rex@example.com")
        val flow = openCreation(drawer)
        typeName(flow, "Rex")
        // Labrador Retriever is clicked first and Beagle second, so the field joins the names in
        // that order.
        confirmBreeds(pickBreeds(flow, "Labrador Retriever", "Beagle"))
        assertEquals("Labrador Retriever, Beagle", flow.findViewById<MaterialLineLink>(R.id.view_petcreationbasic_breed).valueEditView.text.toString())
        flow.findViewById<MaterialLineUnit<*, *>>(R.id.view_petcreationother_weight).valueEditView.setText("12.5")
        flow.findViewById<MaterialLineDatePicker>(R.id.view_petcreationother_birthday).valueEditView.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2020, 4, 17) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val petId = done(flow)

        // The breed ids are stored as a JSON array of strings, in the order the breeds were
        // clicked.
        assertEquals("""["1", "3"]""", query("SELECT breed_ids FROM pet_detail WHERE parentid = ?", petId.toString()))
        assertEquals(12500.0, weightInGrams(petId), 0.5)
        // The birthday column is cast to an integer number of seconds. Multiplying by 1000 below
        // turns it into the milliseconds that Date expects. The result is formatted in the JVM's
        // default time zone.
        val birthday = query("SELECT CAST(birthday AS INTEGER) FROM pet_detail WHERE parentid = ?", petId.toString())!!.toLong()
        assertEquals("2020-05-17", java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(birthday * 1000)))
        // the drawer lists it; the sync brings it to the server, which gives it its id
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // Opening the drawer without animation lets the pet's row be searched in the window's view
        // tree.
        waitFor { find(drawer.window.decorView, "Rex") != null }
        // The remote id is only filled once the sync has created the pet on the server, so the
        // test polls until it is non-empty.
        waitFor { !query("SELECT _remoteId FROM pet WHERE _id = ?", petId.toString()).isNullOrEmpty() }
        val remoteId = query("SELECT _remoteId FROM pet WHERE _id = ?", petId.toString())!!
        // A blocking GET for that remote id must return an object whose _id is the same id.
        assertEquals(remoteId, BeltavioRetrofit.getInstance().objectApi.getObjectOfType("pet", remoteId).blockingGet()["_id"])
        // with its details
        waitFor { !query("SELECT _remoteId FROM pet_detail WHERE parentid = ?", petId.toString()).isNullOrEmpty() }
        val details = BeltavioRetrofit.getInstance().objectApi.getObjectOfType("pet_detail",
            query("SELECT _remoteId FROM pet_detail WHERE parentid = ?", petId.toString())!!).blockingGet()
        assertEquals("Rex", details["name"])
        // Index 1 of the server's array is the second breed clicked, Beagle, stored locally as
        // "3".
        assertEquals("3", details.getJSONArray("breed_ids")[1])
        // and its weight
        waitFor { !query("SELECT _remoteId FROM weight_activity_history WHERE parentid = ?", petId.toString()).isNullOrEmpty() }
        val weight = BeltavioRetrofit.getInstance().objectApi.getObjectOfType("weight_activity_history",
            query("SELECT _remoteId FROM weight_activity_history WHERE parentid = ?", petId.toString())!!).blockingGet()
        // The server holds the weight as an integer, 12500, matching the 12.5 entered on the form.
        assertEquals(12500, weight.getInt("value"))
    }

    /**
     * Checks that a breed confirmed after the activity has been recreated, with the selection
     * dialog still open, shows up on the new form.
     */
    @Test
    fun breedsConfirmedAfterTheScreenIsRecreatedReachTheForm() {
        val drawer = signInWithoutPets("pets-turned@example.com")
        clickDrawerItem(drawer, drawer.getString(R.string.action_addpet))
        val controller = Robolectric.buildActivity(WalkPetCreationFlowActivity::class.java, nextStarted(WalkPetCreationFlowActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
        // With no names given, the dialog is only opened and nothing is clicked.
        pickBreeds(controller.get())
        // the device turns while the breed selection is open
        controller.recreate()
        val flow = controller.get()
        // clickBreeds finds the restored dialog on the new activity by its tag.
        confirmBreeds(clickBreeds(flow, "Beagle"))
        assertEquals("Beagle", flow.findViewById<MaterialLineLink>(R.id.view_petcreationbasic_breed).valueEditView.text.toString())
    }

    /**
     * Deletes the downloaded cat breed file after it appears, then expects the repository to still
     * resolve id "1" to Siamese.
     */
    @Test
    fun catsGetCatBreedsWhenNoBreedListWasDownloaded() {
        signInWithoutPets("pets-cat@example.com")
        // as on a start that could not download the cat breeds
        waitFor { "catbreeds.json" in app.fileList() }
        app.deleteFile("catbreeds.json")
        // The `!!` fails the test when no breed has that id.
        assertEquals("Siamese", BreedSelectionRepository(PetType.CAT).getBreedById("1")!!.breedInfo.name)
    }

    /**
     * Checks that the form refuses a missing or blank name and refuses a fifth breed.
     */
    @Test
    fun aNameAndAFifthBreedAreRefused() {
        val drawer = signInWithoutPets("pets-refused@example.com")
        val flow = openCreation(drawer)
        // no name: the form shows why and done stays off
        val doneButton = flow.findViewById<Button>(R.id.btn_petcreation_done)
        // With no name typed, done is disabled from the start.
        assertFalse(doneButton.isEnabled)
        val name = flow.findViewById<MaterialSingleLineEditText>(R.id.view_petcreationbasic_name)
        assertEquals(flow.getString(R.string.petdetails_emptyname), name.valueTextInputLayout.error)
        typeName(flow, "Rex")
        assertTrue(doneButton.isEnabled)
        // A single space also disables done, so the name must contain more than whitespace.
        typeName(flow, " ")
        assertFalse(doneButton.isEnabled)

        // The fifth breed click is refused. The form shows a toast instead of adding it.
        pickBreeds(flow, "Labrador Retriever", "German Shepherd", "Beagle", "Border Collie", "Dachshund")
        assertEquals(flow.getString(R.string.error_only4breedsallowed), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Checks that pounds are used on the creation form and on the weight screen, that both are
     * stored as grams, and that a renamed profile is saved.
     */
    @Test
    fun profileNameAndWeightInPoundsAreSaved() {
        val drawer = signInWithoutPets("pets-bello@example.com")
        // the user's choice of pounds, once the launch sync has brought the user's settings
        waitFor { !MyApplication.getInstance().sync.isSyncing }
        // Switching to imperial after the launch sync keeps that sync from overwriting the choice.
        DatabaseService.getInstance().user.setWeightUnitSystem(UnitSystem.IMPERIAL)
        // in pounds on the creation form, kept through a breed choice
        val flow = openCreation(drawer)
        typeName(flow, "Bello")
        flow.findViewById<MaterialLineUnit<*, *>>(R.id.view_petcreationother_weight).valueEditView.setText("22.05")
        // The breed is picked after the weight is typed, to show that the weight survives the
        // breed dialog.
        confirmBreeds(pickBreeds(flow, "Beagle"))
        val petId = done(flow)
        // 22.05 lb × 453.592 g/lb ≈ 10001.7 g, within the 1 g tolerance of 10001.
        assertEquals(10001.0, weightInGrams(petId), 1.0)

        val profile = openProfile(drawer, "Bello")
        profile.findViewById<MaterialSingleLineEditText>(R.id.view_petdetails_name).setValue("Bruno")
        profile.findViewById<MaterialLineLink>(R.id.view_petdetails_weight).valueEditView.performClick()
        val weightIntent = nextStarted(WeightActivity::class.java)
        val weight = Robolectric.buildActivity(WeightActivity::class.java, weightIntent).setup().get()
        assertEquals("lb", weight.findViewById<TextView>(R.id.tv_weight_unit).text.toString())
        weight.findViewById<EditText>(R.id.et_weight_value).setText("33")
        weight.findViewById<Button>(R.id.btn_weight_save).performClick()
        // The result of the separately built weight activity is handed to the profile by hand,
        // using the request code of the profile's last started activity.
        shadowOf(profile).callOnActivityResult(shadowOf(profile).nextStartedActivityForResult.requestCode, shadowOf(weight).resultCode, null)
        // The profile shows the new value with one decimal and the unit, "33.0 lb".
        assertEquals("33.0 lb", profile.findViewById<MaterialLineLink>(R.id.view_petdetails_weight).valueEditView.text.toString())
        // 33 lb × 453.592 g/lb ≈ 14968.5 g.
        assertEquals(14968.0, weightInGrams(petId), 1.0)

        // The rename is only written when done in the profile's toolbar is pressed; idling lets
        // the save run.
        profile.findViewById<Toolbar>(R.id.tb_compactbar).menu.performIdentifierAction(R.id.mi_petdetails_done, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("Bruno", query("SELECT name FROM pet_detail WHERE parentid = ?", petId.toString()))
    }

    /**
     * Goes through the repository directly: it saves details with no breed and a height of 0.5005,
     * then reloads them.
     */
    @Test
    fun aRemovedBreedStaysRemovedAndTheHeightIsRoundedHalfUp() {
        val drawer = signInWithoutPets("pets-nobreed@example.com")
        val flow = openCreation(drawer)
        typeName(flow, "Rex")
        confirmBreeds(pickBreeds(flow, "Beagle"))
        val petId = done(flow)
        // the profile saved with the breed removed and a height of 50.05 cm
        val repository = PetDetailsRepository(DatabaseService.getInstance())
        repository.saveDetails(repository.loadDetails(petId).copy(breedInfo = null, height = 0.5005))
        val saved = repository.loadDetails(petId)
        assertNull(saved.breedInfo)
        // 0.5005 is stored as 0.501, rounded half up to three decimals. The tolerance of 0.0
        // requires that exact value.
        assertEquals(0.501, saved.height!!, 0.0)
    }

    /**
     * Checks that a rename reaches the server and is not undone by a sync.
     */
    @Test
    fun aRenamedPetKeepsItsNewNameHereAndOnTheServer() {
        val drawer = signInWithoutPets("pets-kiwi@example.com")
        val petId = addPet(drawer, "Kiwi")
        // Waiting for the details' remote id and an idle sync means the rename below is sent by a
        // later sync, not merged into the creation sync.
        waitFor { !query("SELECT _remoteId FROM pet_detail WHERE parentid = ?", petId.toString()).isNullOrEmpty() }
        waitFor { !MyApplication.getInstance().sync.isSyncing }
        val profile = openProfile(drawer, "Kiwi")
        profile.findViewById<MaterialSingleLineEditText>(R.id.view_petdetails_name).setValue("Kiwi Blue")
        profile.findViewById<Toolbar>(R.id.tb_compactbar).menu.performIdentifierAction(R.id.mi_petdetails_done, 0)
        ShadowLooper.idleMainLooper()
        // the profile's sync sends it
        waitFor { query("SELECT remote_needs_update FROM pet_detail WHERE parentid = ?", petId.toString()) == "0" && !MyApplication.getInstance().sync.isSyncing }
        // The local name is still the new one after the sync has finished.
        assertEquals("Kiwi Blue", query("SELECT name FROM pet_detail WHERE parentid = ?", petId.toString()))
        val details = BeltavioRetrofit.getInstance().objectApi.getObjectOfType("pet_detail",
            query("SELECT _remoteId FROM pet_detail WHERE parentid = ?", petId.toString())!!).blockingGet()
        assertEquals("Kiwi Blue", details["name"])
    }

    /**
     * Checks that starting a walk with no pets shows a dialog, and that its positive button opens
     * pet creation.
     */
    @Test
    fun startingAWalkWithNoPetsLeadsToPetCreation() {
        val drawer = signInWithoutPets("pets-none@example.com")
        // The location permissions are granted and GPS is enabled first, so the start button gets
        // as far as checking for pets.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        drawer.findViewById<View>(R.id.view_status_btn_startstop).performClick()
        var dialog: AlertDialog? = null
        waitFor { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        assertNotNull(find(dialog!!.window!!.decorView, drawer.getString(R.string.walk_nopetstext)))
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test relies on nextStarted to find the start of the creation activity after the
        // positive button.
        nextStarted(WalkPetCreationFlowActivity::class.java)
    }

    /**
     * Checks that deleting a pet removes the pet, removes a walk it took alone, and removes it
     * from a walk shared with another pet.
     */
    @Test
    fun deleteRemovesThePetFromItsWalks() {
        val drawer = signInWithoutPets("pets-luna@example.com")
        // Polls until the pet row has a non-empty remote id, then returns that id.
        val remoteId = { id: Long -> var remote: String? = null; waitFor { remote = query("SELECT _remoteId FROM pet WHERE _id = ?", id.toString()); !remote.isNullOrEmpty() }; remote }
        val petId = addPet(drawer, "Luna")
        // a sync asked for while one runs is dropped (the running one is kept): Max comes once Luna's sync is over
        remoteId(petId)
        // Max is added only after Luna's sync has ended.
        waitFor { !MyApplication.getInstance().sync.isSyncing }
        val otherId = addPet(drawer, "Max")
        // past walks: with this pet alone, and with another pet
        val walk = { petIds: String, remoteIds: String ->
            SqlBriteDatabase.database.insert("geotrace", ContentValues().apply { put("local_pet_ids", petIds); put("trackable_object_ids", remoteIds) })
        }
        // Each insert returns the new geotrace row id. The local ids are a JSON number array and
        // the remote ids a JSON string array.
        val aloneWalk = walk("[$petId]", """["${remoteId(petId)}"]""")
        // The other pet comes first in the shared walk, so after the delete both arrays keep only
        // that pet's entry.
        val sharedWalk = walk("[$otherId, $petId]", """["${remoteId(otherId)}", "${remoteId(petId)}"]""")
        val profile = openProfile(drawer, "Luna")
        profile.findViewById<Toolbar>(R.id.tb_compactbar).menu.performIdentifierAction(R.id.mi_petdetails_delete, 0)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // No row is left for the pet's id, so the query returns null.
        assertEquals(null, query("SELECT _id FROM pet WHERE _id = ?", petId.toString()))
        assertEquals(null, query("SELECT _id FROM geotrace WHERE _id = ?", aloneWalk.toString()))
        assertEquals("[$otherId]", query("SELECT local_pet_ids FROM geotrace WHERE _id = ?", sharedWalk.toString()))
        assertEquals("""["${remoteId(otherId)}"]""", query("SELECT trackable_object_ids FROM geotrace WHERE _id = ?", sharedWalk.toString()))
    }
}
