package com.beltavio.android.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * All extension functions which are used in kotlin and java code for android UI.
 */


private const val DEFAULT_CLICK_DEBOUNCE = 1000L

/**
 * Reified T lets arrayOfNulls build a typed array in newArray.
 */
inline fun <reified T : Parcelable> createParcel(
    crossinline createFromParcel: (Parcel) -> T?,
) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T? = createFromParcel(source)
    override fun newArray(size: Int): Array<out T?> = arrayOfNulls(size)
}


fun <T : View> View.find(id: Int): T = findViewById(id)
fun <T : View> Activity.find(id: Int): T = findViewById(id)

/**
 * This is a snapshot, so later child additions or removals are not reflected.
 */
val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

val String.htmlCompat: Spanned
    @Suppress("DEPRECATION") // True, but the deprecated method is used on older API levels
    get() = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(this)
    }

/**
 * Returns null when the bundle is null or the key is missing. The anonymous TypeToken keeps
 * generic arguments such as List<Foo>. By default a new Gson is built on every call.
 */
inline fun <reified T>Bundle?.getObjectFromGson(key: String, gson: Gson = Gson()): T?{
    return this?.getString(key,null)?.let {
        gson.fromJson<T>(it, object : TypeToken<T>() {}.type)
    }
}

/**
 * Returns a string and formats a string resource which takes string references
 * through multiple substitution, e.g.:
 * """
 *      <string name="some_string">Some string number %1$s and second @string/generic_string <b>%2$s</b></string>
 * """
 */
fun Resources.getStringFromIds(@StringRes resId: Int, @StringRes vararg formatArgsIds: Int): String {
    // Each id is resolved to its string first, then passed in order as a format argument.
    val strings = formatArgsIds.map { getString(it) }
    return getString(resId, *strings.toTypedArray())
}

/**
 * Hides keyboard.
 */
fun Fragment.hideKeyboard() {
    // Does nothing when there is no activity or the fragment has no view.
    activity?.let { it.hideKeyboard(view) }
}

/**
 * Hides the keyboard with the given view context
 */
fun Context.hideKeyboard(view: View?) {
    view?.let {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(it.windowToken, 0)
    }
}

/**
 * Hides the keyboard with the current view of the activity.
 */
fun Activity.hideKeyboard() {
    // When nothing has focus, a new view is passed instead of null, so the call is not skipped.
    hideKeyboard(currentFocus ?: View(this))
}

/**
 * Sets the click listener for this view which debounces the click. The default value could be
 * changed with the given [debounceTime] in milliseconds which defaults to `1000L`.
 */
@JvmOverloads
fun View.setDebouncedOnClickListener(
    debounceTime: Long = DEFAULT_CLICK_DEBOUNCE,
    onClickAction: (View) -> Unit,
) {
    // This replaces any earlier click listener, and each call gets its own debounce timer.
    setOnClickListener(object : DebouncedOnClickListener(debounceTime) {
        override fun onDebouncedClick(view: View) {
            onClickAction(view)
        }
    })
}
