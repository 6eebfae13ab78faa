package com.beltavio.android.commons.network.graph.sync.upload.responsehandler

import com.beltavio.android.commons.data.utils.UploadType

/**
 * Handles the server's answer to one type of queued upload; increaseWriteTimeout sends that type
 * through the client with the longer write timeout.
 */
interface UploadResponseHandler {
    val type: UploadType
    val increaseWriteTimeout: Boolean
    fun onResponse(request: String, response: String)
}
