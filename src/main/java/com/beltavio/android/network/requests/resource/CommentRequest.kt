/*
 * Holds a comment's message and language as required strings; Moshi pairs this class with
 * CommentRequestJsonAdapter.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommentRequest(
  @Json(name = "message")
  val message: String,
  @Json(name = "language")
  val language: String
)
