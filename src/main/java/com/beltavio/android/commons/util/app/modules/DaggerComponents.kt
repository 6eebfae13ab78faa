/*
 * Builds one network component from a new NetworkModule when the object is created. The property
 * is a var, so it can be replaced after construction.
 */
package com.beltavio.android.commons.util.app.modules

import com.beltavio.android.commons.dagger.DaggerNetworkComponent
import com.beltavio.android.commons.dagger.NetworkComponent
import com.beltavio.android.commons.dagger.NetworkModule

/**
 * Set up components, there is one network component.
 */
open class DaggerComponents {
    var network: NetworkComponent = DaggerNetworkComponent
            .builder()
            .networkModule(NetworkModule())
            .build()
}
