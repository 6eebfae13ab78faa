/*
 * Gives the shared Retrofit client; a subclass may override it.
 */
package com.beltavio.android.commons.dagger

import com.beltavio.android.network.BeltavioRetrofit

open class NetworkModule {
    open fun provideRetrofit(): BeltavioRetrofit = BeltavioRetrofit.getInstance()
}
