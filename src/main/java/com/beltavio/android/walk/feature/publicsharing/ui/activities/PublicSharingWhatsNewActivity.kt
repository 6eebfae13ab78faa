/*
 * Shows a static what's-new screen for public sharing, and its got-it button is the only control
 * wired here.
 */
package com.beltavio.android.walk.feature.publicsharing.ui.activities

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.beltavio.android.ui.util.find
import com.beltavio.android.walk.R

class PublicSharingWhatsNewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publicsharingwhatsnew)

        // No result is set before finishing, so any caller that asked for a result receives a
        // cancelled return.
        find<Button>(R.id.btn_publicsharingwhatsnew_gotit).setOnClickListener {
            finish()
        }
    }
}
