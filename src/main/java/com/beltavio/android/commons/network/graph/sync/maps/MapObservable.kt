/*
 * Downloads the stored map preview image for one geotrace row, saves it as a PNG in the private
 * static-maps folder and writes the file path back into that row. subscribe reads the preview URL
 * from the database and fetches it through the Retrofit generic API on the io scheduler. It then
 * writes the file and updates the table in order. Each outcome reaches the emitter as an Either
 * followed by completion, and progress messages go to the entry log taken from the sync info.
 */
package com.beltavio.android.commons.network.graph.sync.maps

import android.content.ContentValues
import android.net.Uri

import com.google.maps.android.PolyUtil
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel
import com.beltavio.android.commons.data.provider.BeltavioContent
import com.beltavio.android.commons.network.graph.helper.SyncDbAccess
import com.beltavio.android.commons.network.graph.log.subsyncs.RxLog
import com.beltavio.android.commons.network.graph.rx.Either
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.utils.io.FolderLocations

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import java.io.File

import kotlin.math.max

class MapObservable(val info: SyncStaticMaps.SyncStaticMapInfo) : ObservableOnSubscribe<Either<Unit>> {

    val log: RxLog.RxEntryLog = info.entryLog

    private fun getGoogleUrl(locations: List<WalkLocationModel>): String {
        // Sample the locations so the encoded path stays short
        val sparseLocations = (0 until locations.size step max(1, locations.size / MAX_LOCATIONS)).map {
            locations[it]
        }

        val path = listOf("color:$COLOR", "weight:$WEIGHT", "enc:" + PolyUtil.encode(sparseLocations.map {
            it.latLng
        }))

        val sMarker = "icon:https://goo.gl/yS2i9v|${locations.first().latitude}," +
                "${locations.first().longitude}"
        val eMarker = "icon:https://goo.gl/pAkqK4|${locations.last().latitude}," +
                "${locations.last().longitude}"

        val staticMapPath = Uri.Builder()
                .scheme("http")
                .authority("maps.googleapis.com")
                .path("maps/api/staticmap")
                .appendQueryParameter("size", "$SIZE" + "x" + "$SIZE")
                .appendQueryParameter("markers", sMarker)
                .appendQueryParameter("markers", eMarker)
                .appendQueryParameter("path", path.joinToString(separator = "|"))
                .build().toString()

        log.addMessage("Static Map google path: ${staticMapPath}")

        return staticMapPath
    }

    /**
     * A null result becomes an empty stream in subscribe through listOfNotNull.
     */
    private fun getBeltavioUrl(id: Long): String? = DatabaseService.getInstance().field().byLocalId(id).table("geotrace")
            .field(BeltavioContent.geotrace.Columns.MAP_PREVIEW_IMAGE_URL.getName())
            .getString()

    override fun subscribe(emitter: ObservableEmitter<Either<Unit>>) {
        Observable.fromIterable(listOfNotNull(getBeltavioUrl(info.localId)))
                .flatMap {
                    // Download errors are turned into an empty stream, so a failed fetch ends in
                    // the completion branch rather than the error branch.
                    BeltavioRetrofit.getInstance().genericApi.fileDownload(it).toObservable()
                            .onErrorResumeNext(Observable.empty<ResponseBody>())
                }
                .map {
                    // The millisecond timestamp in the name keeps repeated syncs of the same row
                    // from writing to one file name.
                    val file = File(FolderLocations.Private.staticMapsFolder(), "staticMap_${info.localId}_${System
                            .currentTimeMillis()}.png")

                    file.writeBytes(it.bytes())

                    log.addMessage("Saved to disk. Now updating table.")
                    file.absolutePath
                }
                .map { it ->
                    val values = ContentValues()

                    values.put(BeltavioContent.geotrace.Columns.STATIC_MAP_PATH.getName(), it)

                    // Only the row whose _id equals the local id is updated, and the id is built
                    // into the selection string, so the argument array is empty.
                    SyncDbAccess
                            .getInstance().update("geotrace", values, "_id=${info.localId}", emptyArray()).value()

                    log.addMessage("Table updated, path to static map: $it")
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    emitter.onNext(Either.empty())
                    emitter.onComplete()
                }, {
                    emitter.onNext(Either.error(it))
                    emitter.onComplete()
                }, {
                    // This branch is reached without an item when there was no URL or the download
                    // failed, and it is reported as an error.
                    emitter.onNext(Either.error(Throwable("Both Beltavio and Google Download failed")))
                    emitter.onComplete()
                })
    }

    companion object {
        /**
         * This is the divisor for the sampling step in getGoogleUrl.
         */
        const val MAX_LOCATIONS = 100
        const val COLOR = "0x008efc"
        const val SIZE = "200"
        const val WEIGHT = "5"
    }
}
