/*
 * Fetches the signed-in user from the server and decides which consents are still missing by
 * comparing the user's acceptance times with the latest update times in the remote config.
 * Accepting posts the choice, then fetches the user again and writes the server's acceptance times
 * and newsletter flag into the local user row. The local row is only written after both requests
 * succeed.
 */
package com.beltavio.android.ui.feature.terms.repository

import android.content.ContentValues
import com.beltavio.android.commons.data.provider.BeltavioContent
import com.beltavio.android.commons.network.graph.sync.remoteconfig.RemoteConfigPreferences
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.requests.user.AcceptTermsRequest
import com.beltavio.android.network.responses.user.GraphUserResponse
import com.beltavio.android.ui.feature.terms.Terms
import com.squareup.sqlbrite2.BriteDatabase
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Terms of service and privacy policy are to be accepted when the server's user accepted them before
 * their latest update (remote config, seconds). After an acceptance the user's accepted times are
 * written to the local user row, which is what TermUtils checks.
 */
class TermsRepository(
    private val network: BeltavioRetrofit,
    private val database: BriteDatabase,
    private val remoteConfig: RemoteConfigPreferences
) : Terms.Repository {

    /**
     * The comparison is strict. For example, with a config value of 500, an accepted time of 400
     * is required and 500 is not. A null accepted time counts as 0, so any positive config value
     * requires it. The newsletter is offered unless the user is subscribed, and a null flag is
     * treated as not subscribed.
     */
    override fun getRequiredTerms(): Single<Terms.Repository.RequiredTerms> =
        network.userApi.userMe.map { user ->
            Terms.Repository.RequiredTerms(
                termsOfService = remoteConfig.termsLastUpdatedConfig.value > (user.termsAcceptedAt ?: 0L),
                privacyPolicy = remoteConfig.privacyPolicyLastUpdatedConfig.value > (user.privacyPolicyAcceptedAt ?: 0L),
                newsletter = user.isNewsletterSubscribed != true
            )
        }

    /**
     * The user is fetched again after accepting so the stored values are the ones the server set.
     * If either request fails, the Completable errors and nothing is written locally.
     */
    override fun acceptTerms(subscribeToNewsletter: Boolean?): Completable =
        network.userApi.acceptTerms(AcceptTermsRequest.create(subscribeToNewsletter))
            .andThen(network.userApi.userMe)
            .doOnSuccess { storeAccepted(it) }
            .ignoreElement()

    private fun storeAccepted(user: GraphUserResponse) {
        val values = ContentValues().apply {
            put(BeltavioContent.user.Columns.TERMS_ACCEPTED_AT.getName(), user.termsAcceptedAt)
            put(BeltavioContent.user.Columns.PRIVACY_POLICY_ACCEPTED_AT.getName(), user.privacyPolicyAcceptedAt)
            put(BeltavioContent.user.Columns.IS_NEWSLETTER_SUBSCRIBED.getName(), user.isNewsletterSubscribed)
        }
        // Updates the row whose remote id matches the server user's id. If no row matches, nothing
        // changes.
        database.update(BeltavioContent.user.TABLE_NAME, values, BeltavioContent.user.Columns._REMOTE_ID.getName() + " = ?", user.id)
    }
}
