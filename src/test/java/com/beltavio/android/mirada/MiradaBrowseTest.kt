/*
 * Robolectric tests that drive MiradaActivity, a browser for the app's SQLite database, over a
 * file created in setUp. They list tables, open a table grid, open an entry, follow a child
 * relation, edit a value, delete rows and share a copy of the file. Each screen is a fragment in
 * fl_debugdatabase_content, so after every click the main looper is idled before content() reads
 * the current fragment. Values are checked on screen and also directly in the database through
 * query, which uses the activity's own open connection.
 */
package com.beltavio.android.mirada

import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.beltavio.android.mirada.ui.activity.MiradaActivity
import com.beltavio.android.mirada.ui.fragments.MiradaEntryFragment
import com.beltavio.android.mirada.ui.fragments.MiradaTableFragment
import com.beltavio.android.mirada.ui.view.BreadcrumbsView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiradaBrowseTest {

    private lateinit var activity: MiradaActivity

    /** The app's database file with a pet table and a pet_detail table whose rows hang on pets. */
    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // The file has to exist under this name before the activity is built; mkdirs creates the
        // databases directory, which a fresh application lacks.
        val file = context.getDatabasePath("BeltavioProvider.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE pet (_id integer PRIMARY KEY AUTOINCREMENT, name text, weight real, born integer)")
            // parenttype and parentid link a pet_detail row to its parent by table name and _id;
            // the entry screen lists such children under their parent.
            db.execSQL("CREATE TABLE pet_detail (_id integer PRIMARY KEY AUTOINCREMENT, breed text, parenttype text, parentid integer)")
            // born holds a large value, a small one that the entry test expects to be typed
            // integer, and a NULL.
            db.execSQL("INSERT INTO pet (name, weight, born) VALUES ('Rex', 12.5, 1600000000), ('Bella', 8.0, 5000000), ('Max', 20.0, NULL)")
            // Bella got _id 2 by insertion order, so this detail row belongs to Bella.
            db.execSQL("INSERT INTO pet_detail (breed, parenttype, parentid) VALUES ('Pug', 'pet', 2)")
        }
        activity = Robolectric.buildActivity(MiradaActivity::class.java).setup().get()
        // Runs the main-looper tasks posted while the activity was set up, before any test
        // inspects the screen.
        idle()
    }

    @Test
    fun listsTablesOpensRowAndEditsValueThroughChildRelation() {
        val tables = content().view!!.findViewById<ListView>(R.id.lv_overview_tables)
        // Exactly the two created tables are listed, so the sqlite_sequence table that
        // AUTOINCREMENT creates is not among them.
        assertEquals(listOf("pet", "pet_detail"), (0 until tables.adapter.count).map { tables.adapter.getItem(it) })

        tables.performItemClick(null, 0, 0)
        idle()
        val table = content() as MiradaTableFragment
        // Header row plus three rows of four cells
        assertEquals(16, table.gridLayout.childCount)
        // Cells fill row by row, four per row after four header cells: Rex takes 4 to 7 and Bella
        // 8 to 11, so index 9 is Bella's name column.
        assertEquals("Bella", (table.gridLayout.getChildAt(9) as TextView).text)

        // The first click selects the row, the second opens its entry.
        table.gridLayout.getChildAt(9).performClick()
        table.gridLayout.getChildAt(9).performClick()
        idle()
        val pet = content() as MiradaEntryFragment
        // A RecyclerView under Robolectric has no bound children until it is measured and laid
        // out, so laidOut must run before findViewHolderForAdapterPosition.
        val properties = laidOut(pet.view!!.findViewById(R.id.rv_entryview_properties))
        // Four properties, then the pet_detail header and its child row
        assertEquals(6, properties.adapter!!.itemCount)
        // 5000000 seconds lies before 2012, so it is no timestamp
        assertEquals("integer", properties.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.tv_entryproperty_fieldtype).text)
        // Position 5 is the child row after the pet_detail header at 4; clicking it opens that
        // child's entry.
        properties.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        idle()

        val detail = content() as MiradaEntryFragment
        val crumbs = detail.view!!.findViewById<BreadcrumbsView>(R.id.view_entryview_breadcrumbs)
        assertEquals("pet (2) > pet_detail (1)", (0 until crumbs.childCount).joinToString("") { (crumbs.getChildAt(it) as TextView).text })
        // A lambda rather than a value, because the adapter rebinds after the edit; each call lays
        // the list out again and fetches the current view holder.
        val breed = { laidOut(detail.view!!.findViewById(R.id.rv_entryview_properties)).findViewHolderForAdapterPosition(1)!!.itemView }
        assertEquals("Pug", breed().findViewById<TextView>(R.id.tv_entryproperty_fieldvalue).text)
        // The show icon opens the edit dialog; the typed value is written to the database only
        // after the positive button.
        breed().findViewById<View>(R.id.iv_entryproperty_show).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_editfield_value)!!.setText("Beagle")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("Beagle", query("SELECT breed FROM pet_detail WHERE _id = 1"))
        assertEquals("Beagle", breed().findViewById<TextView>(R.id.tv_entryproperty_fieldvalue).text)
    }

    @Test
    fun deletesRowsFromTableAndEntry() {
        // Opens the table through the navigation object directly, not through the overview list.
        activity.navigation.onTableClicked("pet")
        idle()
        val table = content() as MiradaTableFragment

        // Delete Rex, then the row that moved up into its place (Bella)
        repeat(2) {
            // Index 4 is the first cell of the first data row; one click selects that row for the
            // toolbar's delete action.
            table.gridLayout.getChildAt(4).performClick()
            table.view!!.findViewById<Toolbar>(R.id.tb_table).menu.performIdentifierAction(R.id.mi_table_delete, 0)
            confirm()
        }
        assertEquals("Max", query("SELECT group_concat(name) FROM pet"))
        // Only the header and the remaining row are left: 4 + 4 = 8 cells.
        assertEquals(8, table.gridLayout.childCount)

        activity.navigation.onEntryClicked("pet_detail", 1L)
        idle()
        (content() as MiradaEntryFragment).view!!.findViewById<Toolbar>(R.id.tb_entry).menu
            .performIdentifierAction(R.id.mi_entry_delete, 0)
        confirm()
        assertEquals("0", query("SELECT count(*) FROM pet_detail"))
        // Deleting from the entry screen returns to a table fragment.
        assertTrue(content() is MiradaTableFragment)
    }

    @Test
    fun sharesCopyOfDatabaseThroughFileProvider() {
        content().view!!.findViewById<Toolbar>(R.id.tb_overview).menu.performIdentifierAction(R.id.mi_overview_share, 0)

        // The share action starts a chooser, whose EXTRA_INTENT holds the actual send intent with
        // the file URI in EXTRA_STREAM.
        val chooser = shadowOf(activity).nextStartedActivity
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.beltavio.android.walk.mirada", stream.authority)
        // The cache path is named "mirada" in the provider's paths.
        val copy = File(activity.cacheDir, stream.path!!.removePrefix("/mirada/"))
        // A SQLite database file begins with this 15-character header text, so the shared copy is
        // a real database file.
        assertEquals("SQLite format 3", String(copy.readBytes(), 0, 15))
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the delete and its screen update run before the caller checks them.
        idle()
    }

    /**
     * Throws through !! if the content container holds no fragment.
     */
    private fun content(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_debugdatabase_content)!!

    private fun laidOut(view: RecyclerView): RecyclerView = view.apply {
        // EXACTLY specs of 1080 by 4000 px make the list tall enough for all six property rows to
        // bind at once.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // where the screen's layout put it: below the toolbar and the breadcrumbs
        layout(left, top, left + 1080, top + 4000)
    }

    private fun query(sql: String): String =
        activity.miradaDbData.miradaDatabase.database.rawQuery(sql, null).use { it.moveToFirst(); it.getString(0) }

    /**
     * Runs all tasks queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
