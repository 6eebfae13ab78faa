package com.beltavio.android.network.api

import io.reactivex.Single
import retrofit2.http.GET

interface RetroPetApi {

    /**
     * JSON maps of breed id to {name, alternatives, localizations}.
     */
    @get:GET("breeds/cat")
    val catBreeds: Single<String>

    @get:GET("breeds/dog")
    val dogBreeds: Single<String>
}
