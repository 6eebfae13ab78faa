package com.beltavio.android.commons.util.app.modules

import android.content.Context
import android.widget.Toast
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.Constants
import com.beltavio.android.network.log.SLog
import com.beltavio.android.network.responses.utility.StatusResponse
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * On coming to the foreground, reads the service status file (Constants.serviceStatusUrl): when it
 * lists this app, its message in the device's language (else English) is shown.
 */
class ServiceAlertModule(val context: Context, val network: BeltavioRetrofit?) : AppDecorator() {

    override fun onForeground() {
        val network = network ?: return
        val url = Constants.getInstance().serviceStatusUrl
        if (url.isEmpty()) return
        network.genericApi.fileDownload(url)
                .map { Moshi.Builder().build().adapter(StatusResponse::class.java).fromJson(it.string())!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = { status ->
                            if (status.apps.contains(Constants.getInstance().clientType.appName)) {
                                val message = status.messages[Locale.getDefault().language] ?: status.messages["en"]
                                message?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
                            }
                        },
                        onError = { SLog.i("no service status: $it") })
    }
}
