package com.beltavio.android.network.error

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.beltavio.android.network.log.SLog
import com.beltavio.android.utils.context.BeltavioUtils
import java.io.IOException
import java.nio.charset.Charset
import retrofit2.Response

/**
 * Collects errors coming from the RetroApi. It re-transforms the json-String into the expected Beltavio-Error-Model.
 * If everything works as expected we should have a valid Beltavio-Error object.
 * If something goes wrong we create a new object like [BeltavioNetworkError]
 *
 * data - String containing the result from the server (can be multiline json or just String)
 */
class BeltavioNetworkError : Exception {

    private val moshi: Moshi = Moshi.Builder().build()
    private val jsonAdapter: JsonAdapter<BeltavioServerError> =
        moshi.adapter(BeltavioServerError::class.java)

    companion object {
        const val LOGOUT_TOKEN = "logout_false_token"

        // different error codes
        private const val ERROR_MSG = "BELTAVIO ERROR DATA NOT VALID"
        // Local fallback codes: 10000 unreadable body, 10001 empty body, 10002 body parsed to
        // null, 10003 copying failed, 10004 wrapped non-Beltavio throwable.
        private const val ERROR_CODE = 10000
        private const val ERROR_CODE_EMPTY_BODY = 10001
        private const val ERROR_CODE_JSONPARSE = 10002
        private const val ERROR_CODE_CONVERTING_EXISTING_EXCEPTION = 10003
        private const val ERROR_CODE_NOT_A_BELTAVIO_EXCEPTION = 10004
    }

    var data: String? = null
        private set

    var httpStatusCode = 0
        private set
    var httpErrorMessage: String? = null
        private set

    var beltavioErrorCode = 0
    var beltavioErrorMessage: String? = null
        private set

    constructor(response: Response<*>) : super("HTTP ${response.code()} ${response.message()}") {
        httpStatusCode = response.code()
        httpErrorMessage = response.message()

        // The error body is a one-shot stream. After this call its raw text survives only in data.
        val pair = parseBeltavioResponse(response)
        beltavioErrorCode = pair.first.code
        beltavioErrorMessage = pair.first.message
        data = pair.second

        SLog.e("Http Error msg: $httpErrorMessage")
        SLog.e("Beltavio Error msg: $data")
        // 8002 marks an invalid token. Every such response sends one local LOGOUT_TOKEN broadcast,
        // so receivers may see repeats.
        if (pair.first.code == 8002) {
            SLog.e("Token is invalid -> logout")
            val localIntent = Intent(LOGOUT_TOKEN)
            LocalBroadcastManager.getInstance(BeltavioUtils.getAppContext()).sendBroadcast(localIntent)
        }
    }

    /**
     * Tries to parse the response from server and returns it again if successful. If not successful
     * there will be a default error model given back.
     * @return Pair with Beltavio-Error Model and the original response String from the Server
     */
    private fun parseBeltavioResponse(response: Response<*>): Pair<BeltavioServerError, String> {
        var jsonString = ""
        return try {
            // A missing error body becomes an empty array and takes the empty-body branch below.
            val body = response.errorBody()?.bytes() ?: ByteArray(0)
            jsonString = String(body, Charset.forName("UTF-8"))
            if (jsonString.isNotEmpty()) {
                // Returns null only for a literal JSON null, which maps to ERROR_CODE_JSONPARSE.
                val obj = jsonAdapter.fromJson(jsonString)
                Pair(obj ?: BeltavioServerError(ERROR_CODE_JSONPARSE, ERROR_MSG), jsonString)
            } else {
                Pair(BeltavioServerError(ERROR_CODE_EMPTY_BODY, ERROR_MSG), jsonString)
            }
        } catch (e: JsonDataException) {
            SLog.w("Could not parse json. Was not a Beltavio errorresponse.")
            Pair(BeltavioServerError(ERROR_CODE, ERROR_MSG), jsonString)
        } catch (e: IOException) {
            SLog.w("Could not parse error. Was not a Beltavio errorresponse.")
            Pair(BeltavioServerError(ERROR_CODE, ERROR_MSG), jsonString)
        }
    }

    /**
     * super() leaves the exception message null, unlike the Response constructor.
     */
    constructor(throwable: Throwable) : super() {
        try {
            if (throwable is BeltavioNetworkError) {
                httpStatusCode = throwable.httpStatusCode
                httpErrorMessage = throwable.httpErrorMessage
                beltavioErrorCode = throwable.beltavioErrorCode
                beltavioErrorMessage = throwable.beltavioErrorMessage
                data = throwable.data
            } else {
                // Status 0 means there was no HTTP response. The throwable's message fills both
                // message fields, which may make them null.
                httpStatusCode = 0
                httpErrorMessage = throwable.message
                beltavioErrorCode = ERROR_CODE_NOT_A_BELTAVIO_EXCEPTION
                beltavioErrorMessage = throwable.message
                data = throwable.toString()
            }
            SLog.e("BeltavioNetworkError Created: $httpStatusCode $httpErrorMessage $beltavioErrorCode $beltavioErrorMessage")
        } catch (exception: Exception) {
            SLog.e("Beltavio Network Errorhandler threw an error.")
            httpStatusCode = 777
            httpErrorMessage = "Crashed in beltavio server exception"
            beltavioErrorCode = ERROR_CODE_CONVERTING_EXISTING_EXCEPTION
            beltavioErrorMessage = "Yeah well it crashed"
            data = null
        }
    }
}
