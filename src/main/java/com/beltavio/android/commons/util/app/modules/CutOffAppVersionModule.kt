/*
 * Fetches cut-off version info after the app is created and stores the app version, minimum app
 * version, release date and minimum OS version in shared preferences. A response is stored only
 * when its clientId equals the one configured for this package. A mismatch is logged to
 * Crashlytics instead, and request errors go only to the log. NoOp overrides makeCall so it sends
 * no request.
 */
package com.beltavio.android.commons.util.app.modules

import com.crashlytics.android.Crashlytics
import com.beltavio.android.commons.util.CommonsSharedPrefHelper
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.network.Constants
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

open class CutOffAppVersionModule(val network: BeltavioRetrofit?) : AppDecorator() {

    open fun makeCall() {
        // A null network client means no request is sent; NoOp does not depend on this, because it
        // overrides the whole method.
        val network = network ?: return
        network.utilityApi.cutOffAppVersionInfo.subscribeOn(Schedulers.io()).subscribeBy(
            onSuccess = {
                if (it.clientId == Constants.instance.clientId) {
                    // releaseDate is converted with toLong before it is stored.
                    CommonsSharedPrefHelper.getInstance().setAppVersionCodeAndTime(it.appVersion, it.minAppVersion, it.releaseDate.toLong(), it.minOsVersion)
                } else {
                    Crashlytics.log("The clientId received does not match the one of the current package: ${it.clientId}")
                }
            },
            onError = {
                SLog.e("error requesting cut off app version info $it")
            }
        )
    }

    override fun onCreateAsync() {
        makeCall()
    }

    /**
     * Variant that makes no API request.
     */
    class NoOp : CutOffAppVersionModule(null) {
        override fun makeCall() {
            // override
        }
    }
}
