/*
 * Builds NumberWithUnitBigView straight from the app's resources and reads back the two inner
 * TextViews that it inflates. The tests check that the value and the unit end up in those
 * TextViews, whether the unit comes from an XML attribute or from setUnit. Each test constructs
 * its own views, so no state is shared between tests.
 */
package com.beltavio.android.walk.feature.walklist

import android.app.Application
import android.widget.TextView
import com.beltavio.android.walk.R
import com.beltavio.android.walk.feature.walklist.ui.views.NumberWithUnitBigView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Runs under the real manifest and resources: the view inflates its layout and reads its unit string from XML. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumberWithUnitBigViewTest {

    @Test
    fun inflatesLayoutAndShowsValueWithUnitFromXml() {
        // The attribute holds a resource reference, not literal text, so the "km" assertion below
        // holds only if the view resolves @string/abbreviation_kilometer through the resources.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.unit, "@string/abbreviation_kilometer").build()
        val view = NumberWithUnitBigView(RuntimeEnvironment.getApplication(), attrs)
        view.setValue(3.5)

        assertEquals("3.5", view.findViewById<TextView>(R.id.tv_numberwithunitbigview_number).text.toString())
        assertEquals("km", view.findViewById<TextView>(R.id.tv_numberwithunitbigview_unit).text.toString())
    }

    @Test
    fun viewWithoutUnitAttributeTakesValueAndUnitFromCode() {
        // Both construction paths, the one-argument constructor and an empty attribute set, must
        // end up with the same texts after setValue and setUnit.
        val context = RuntimeEnvironment.getApplication()
        // made in code, and inflated from a layout that gives no unit
        for (view in listOf(NumberWithUnitBigView(context), NumberWithUnitBigView(context, Robolectric.buildAttributeSet().build()))) {
            // An Int value is expected to show as "2", with no decimal part, unlike the 3.5 double
            // in the test above.
            view.setValue(2)
            view.setUnit("mi")

            assertEquals("2", view.findViewById<TextView>(R.id.tv_numberwithunitbigview_number).text.toString())
            assertEquals("mi", view.findViewById<TextView>(R.id.tv_numberwithunitbigview_unit).text.toString())
        }
    }
}
