package com.beltavio.android.walk.feature.pets

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.authentication.RegisterUserRequest
import com.beltavio.android.ui.feature.material.views.MaterialSingleLineEditText
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.login.ui.activities.WalkAppStartActivity
import com.beltavio.android.walk.feature.main.ui.activities.DrawerActivity
import com.beltavio.android.walk.feature.petcreation.ui.activities.WalkPetCreationFlowActivity
import com.beltavio.android.walk.ui.activities.WalkPetDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A pet added from the drawer, its profile edited, the pet deleted. */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PetsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun query(sql: String, vararg args: String): String? =
        SqlBriteDatabase.database.query(sql, *args).use { if (it.moveToFirst()) it.getString(0) else null }

    private fun signIn(email: String): DrawerActivity {
        AppStartRun.hostStartup(app)
        val token = BeltavioRetrofit.getInstance().authenticationApi
            .registerUser(RegisterUserRequest.create("secret12", email, "Ada", "Walker", true, false)).blockingGet().token
        CommonsSharedPrefHelper.getInstance().setToken(token)
        Robolectric.buildActivity(WalkAppStartActivity::class.java).setup()
        return Robolectric.buildActivity(DrawerActivity::class.java, nextStarted()).setup().get()
    }

    /** Drawer → Add pet, a name typed, done: the new pet's local id. */
    private fun addPet(name: String): Long {
        val drawer = signIn("pets-${name.lowercase()}@example.com")
        drawer.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        var item: View? = null
        waitFor { item = find(drawer.window.decorView, drawer.getString(R.string.action_addpet)); item != null }
        var row = item!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val flowIntent = nextStarted()
        assertEquals(WalkPetCreationFlowActivity::class.java.name, flowIntent.component!!.className)

        val flow = Robolectric.buildActivity(WalkPetCreationFlowActivity::class.java, flowIntent).setup().get()
        ShadowLooper.idleMainLooper()
        flow.findViewById<MaterialSingleLineEditText>(R.id.view_petcreationbasic_name).setValue(name)
        flow.findViewById<Button>(R.id.btn_petcreation_done).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Activity.RESULT_OK, shadowOf(flow).resultCode)
        return shadowOf(flow).resultIntent.getLongExtra("key_pet_id", 0)
    }

    private fun openProfile(petId: Long) = Robolectric.buildActivity(
        WalkPetDetailsActivity::class.java, Intent(app, WalkPetDetailsActivity::class.java).putExtra("key_pet_id", petId)
    ).setup().get()

    @Test
    fun addedPetIsStoredAndSynced() {
        val petId = addPet("Rex")
        assertEquals("Rex", query("SELECT name FROM pet_detail WHERE parentid = ?", petId.toString()))
        // the sync brings it to the server, which gives it its id
        waitFor { !query("SELECT _remoteId FROM pet WHERE _id = ?", petId.toString()).isNullOrEmpty() }
    }

    @Test
    fun profileEditIsSaved() {
        val petId = addPet("Bello")
        val profile = openProfile(petId)
        profile.findViewById<MaterialSingleLineEditText>(R.id.view_petdetails_name).setValue("Bruno")
        ShadowLooper.idleMainLooper()
        profile.findViewById<Toolbar>(R.id.tb_compactbar).menu.performIdentifierAction(R.id.mi_petdetails_done, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("Bruno", query("SELECT name FROM pet_detail WHERE parentid = ?", petId.toString()))
    }

    @Test
    fun deleteRemovesThePetAndItsWalks() {
        val petId = addPet("Luna")
        // a past walk with this pet alone
        val walkId = SqlBriteDatabase.database.insert("geotrace", ContentValues().apply { put("local_pet_ids", "[$petId]") })
        assertEquals(walkId.toString(), query("SELECT _id FROM geotrace WHERE _id = ?", walkId.toString()))
        val profile = openProfile(petId)
        profile.findViewById<Toolbar>(R.id.tb_compactbar).menu.performIdentifierAction(R.id.mi_petdetails_delete, 0)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, query("SELECT _id FROM pet WHERE _id = ?", petId.toString()))
        assertEquals(null, query("SELECT _id FROM geotrace WHERE _id = ?", walkId.toString()))
    }
}
