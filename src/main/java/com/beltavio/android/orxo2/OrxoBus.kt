package com.beltavio.android.orxo2

import io.reactivex.Scheduler

/**
 * An event bus that keeps its subscriptions per subscriber, so that they can be ended together.
 */
interface OrxoBus {

    fun <T> getEvent(subscriber: Any, event: Class<T>, scheduler: Scheduler, action: (T) -> Unit)

    fun unregister(subscriber: Any)
}
