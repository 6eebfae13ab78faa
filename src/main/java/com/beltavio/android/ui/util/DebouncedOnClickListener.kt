package com.beltavio.android.ui.util

import android.view.View

import java.util.concurrent.TimeUnit

/**
 * Usage example
 * my_button.setOnClickListener(object : DebouncedOnClickListener() {
override fun onDebouncedClick(v: View) {
// Do you work here when click comes
}
})
@param debounceTime cool down in millis, one click per debounce period of time is allowed
 */
abstract class DebouncedOnClickListener(private val debounceTime: Long = 1000L) : View.OnClickListener {

    private var lastClick = 0L

    override fun onClick(view: View) {
        val stamp = System.nanoTime()
        val difference =  stamp - lastClick
        // Compared in nanoseconds. With 1000 ms, a click 0.4 s after the last accepted one is
        // dropped. Dropped clicks do not move lastClick, so the window does not extend.
        if (difference > TimeUnit.MILLISECONDS.toNanos(debounceTime)) {
            lastClick = stamp
            onDebouncedClick(view)
        }
    }

    abstract fun onDebouncedClick(view: View)

}
