/*
 * Builds a blog link with a language path and UTM parameters. It adds consent=1 only when the
 * stored user row shows both the terms and the privacy policy accepted no earlier than their
 * latest update times from remote config.
 */
package com.beltavio.android.commons.util

import android.net.Uri

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase

open class BlogLinkCreator(private val sourceName: String, private val language: String) {

    private fun createLanguagePath(): String {
        // Any language code other than it or de, including an empty one, gets the en path.
        return when (language) {
            "it" -> "it"
            "de" -> "de"
            else -> "en"
        }
    }

    private fun isUserConsenting(): Boolean {
        val remoteConfig = LibApp.instance.remoteConfig

        // If either remote config date is 0 or less, no update dates are known, so consent is
        // false.
        val updatedTerms =
                UpdatedTerms(
                        remoteConfig.termsLastUpdatedConfig.value.toLong(),
                        remoteConfig.privacyPolicyLastUpdatedConfig.value.toLong()
                )
                        .takeIf {
                            it.privacyPolicyUpdatedAt > 0L && it.termsUpdatedAt > 0L
                        }
                        ?: return false

        // With no user row, or with either acceptance time at 0 or less, the mapper gives null and
        // the result is false.
        return SqlBriteDatabase.database.query("SELECT terms_accepted_at, privacy_policy_accepted_at FROM user")
                .mapToOneOrNull { cursor ->
                    val accepted = AcceptedTerms(cursor.getLong(0), cursor.getLong(1))
                    accepted.takeIf { it.privacyPolicyAcceptedAt > 0L && it.termsAcceptedAt > 0L }
                }
                ?.let {
                    // Consent holds only if neither document was updated after its acceptance. For
                    // example, terms updated at 200 and accepted at 150 give false, while equal
                    // times give true.
                    !(updatedTerms.termsUpdatedAt > it.termsAcceptedAt ||
                            updatedTerms.privacyPolicyUpdatedAt > it.privacyPolicyAcceptedAt)
                }
                ?: false
    }

    fun generateBlogLink(campaignName: String): String {
        val uriBuilder = Uri.Builder()
                .scheme("https")
                .authority("vendor.example")
                .path("blog/" + createLanguagePath())
                .appendQueryParameter("utm_medium", "link")
                .appendQueryParameter("utm_source", sourceName)
                .appendQueryParameter("utm_campaign", campaignName)

        if (isUserConsenting()) {
            uriBuilder.appendQueryParameter("consent", "1")
        }

        return uriBuilder.build().toString()
    }

    private class UpdatedTerms(val termsUpdatedAt: Long, val privacyPolicyUpdatedAt: Long)

    private class AcceptedTerms(val termsAcceptedAt: Long, val privacyPolicyAcceptedAt: Long)
}
