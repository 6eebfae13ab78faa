package com.beltavio.android.commons.dagger

import com.beltavio.android.network.BeltavioRetrofit

/**
 * The network component: hands out the app's Retrofit clients.
 */
interface NetworkComponent {
    val retrofit: BeltavioRetrofit
}
