/*
 * Binds one subscriber and a default scheduler to an OrxoBus, so every subscribe and unregister
 * call is keyed by that subscriber.
 */
package com.beltavio.android.orxo2

import io.reactivex.Scheduler

class Orxo(private val subscriber: Any, val bus: OrxoBus, private val scheduler: Scheduler) {

    @JvmOverloads
    fun <T> subscribe(event: Class<T>, schedule: Scheduler = scheduler, action: (T) -> Unit) {
        bus.getEvent(subscriber, event, schedule, action)
    }

    fun unregister() {
        bus.unregister(subscriber)
    }
}
