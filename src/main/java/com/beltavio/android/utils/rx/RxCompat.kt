/*
 * Extension helpers that wrap values into RxJava sources; the file-level JvmName lets Java call
 * them as static methods of RxCompat.
 */
@file:JvmName("RxCompat")

package com.beltavio.android.utils.rx

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun <T> T?.toObservableOrEmpty(): Observable<T> =
        when (this) {
            null -> Observable.empty()
            else -> Observable.just(this)
        }

/**
 * Each element whose mapper result is null becomes an empty Observable in flatMap, so it is
 * dropped and the output can be shorter than the input.
 */
fun <T, R> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> =
        this.flatMap { mapper(it).toObservableOrEmpty() }

@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> T.toObservable(): Observable<T> = Observable.just(this)

@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> T.toSingle(): Single<T> = Single.just(this)

@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> T.toMaybe(): Maybe<T> = Maybe.just(this)
