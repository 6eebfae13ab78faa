package com.beltavio.android.walk.feature.terms

import android.view.View
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.ui.feature.material.views.MaterialCheckbox
import com.beltavio.android.walk.AppStartRun
import com.beltavio.android.walk.AppSteps.nextStarted
import com.beltavio.android.walk.AppSteps.signUp
import com.beltavio.android.walk.AppSteps.startSignedIn
import com.beltavio.android.walk.AppSteps.waitFor
import com.beltavio.android.walk.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/** Terms that the user hasn't accepted yet, as the main screen finds them (a class of its own: a fresh app). */
@RunWith(AppStartRun.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PendingTermsTest {

    @Test
    fun termsPendingOnTheServerOpenOverTheMainScreenAndAreAccepted() {
        signUp("terms@example.com", acceptTerms = false)
        startSignedIn("terms@example.com")
        // the launch sync brings the server's terms settings; the main screen checks them when it opens
        waitFor { !LibApp.instance.sync.isSyncing }
        startSignedIn("terms@example.com")
        val terms = Robolectric.buildActivity(WalkTermsActivity::class.java, nextStarted(WalkTermsActivity::class.java)).setup().get()
        val tos = terms.findViewById<MaterialCheckbox>(R.id.view_terms_tos)
        val privacy = terms.findViewById<MaterialCheckbox>(R.id.view_terms_privacypolicy)
        waitFor { tos.visibility == View.VISIBLE && privacy.visibility == View.VISIBLE }
        tos.checkbox.isChecked = true
        privacy.checkbox.isChecked = true
        terms.findViewById<View>(R.id.view_terms_continue).findViewById<View>(R.id.btn_progressbutton_button).performClick()
        waitFor { terms.isFinishing }
        assertNotNull(BeltavioRetrofit.getInstance().userApi.userMe.blockingGet().termsAcceptedAt)
    }
}
