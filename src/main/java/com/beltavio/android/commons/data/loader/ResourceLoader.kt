/*
 * Downloads binary files tied to database rows, saves them in local folders and writes each saved
 * path back into the row. Items passed to loadResource or loadResources go into a replay relay.
 * resume subscribes to it, skips ids already handled, and either reuses an existing file or
 * downloads one on a private thread pool. It then updates the table and hands a Success or Error
 * to the callbacks on the main thread. pause ends the subscription; reset also drops queued items
 * and the record of handled ids.
 */
package com.beltavio.android.commons.data.loader

import com.jakewharton.rxrelay2.Relay
import com.jakewharton.rxrelay2.ReplayRelay
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.network.metadata.Metadata
import com.beltavio.android.commons.network.metadata.SchemaTable
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import com.beltavio.android.utils.io.FileService
import com.beltavio.android.utils.io.FolderLocations
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * tableName picks the schema table, and transformer turns an item into its remote id, which is
 * used for the file name, for skipping duplicates and in the SQL WHERE clause.
 */
sealed class ResourceLoader<T>(
    tableName: String,
    private val loadAction: (Info.Success<T>) -> Unit,
    private val errorAction: (Info.Error<T>) -> Unit,
    private val transformer: (T) -> String
) : DataLoaderBase {

    /**
     * Both cases carry the original item, so callbacks can tell which resource succeeded or
     * failed.
     */
    sealed class Info<out T>(val resource: T) {
        class Success<out T>(resource: T, val filePath: String) : Info<T>(resource)
        class Error<out T>(resource: T, val exception: Throwable) : Info<T>(resource)
    }

    /**
     * The three subclasses differ only in table name; getFileLocation chooses the folder by
     * subclass.
     */
    class UserPicture<T>(_loadAction: (Info.Success<T>) -> Unit, _errorAction: (Info.Error<T>) -> Unit, transformer: (T) -> String) :
        ResourceLoader<T>(
            "user_picture", _loadAction, _errorAction, transformer
        )
    class Resource<T>(_loadAction: (Info.Success<T>) -> Unit, _errorAction: (Info.Error<T>) -> Unit, transformer: (T) -> String) : ResourceLoader<T>(
        "image", _loadAction, _errorAction, transformer
    )
    class Geotrace<T>(_loadAction: (Info.Success<T>) -> Unit, _errorAction: (Info.Error<T>) -> Unit, transformer: (T) -> String) : ResourceLoader<T>(
        "geotrace",_loadAction, _errorAction, transformer
    )

    private var subscription: Disposable? = null

    /**
     * Replaced by reset. ReplayRelay buffers every item, so each new subscription in resume sees
     * all earlier items again and relies on the id filter to skip finished ones.
     */
    private var relay: Relay<T> = ReplayRelay.create<T>()
    internal val resourceTable: SchemaTable = Metadata.getSchemaTable(tableName)
    private val loadedResourceIds = mutableListOf<String>()

    private fun createDownloadObservable(resource: T, remoteId: String): Observable<Info<T>> {
        // Failures become an Info.Error item followed by completion, so one bad download never
        // ends the outer flatMap chain.
        return Observable.unsafeCreate { subscriber ->
            val downloadService = BeltavioRetrofit.getInstance().binaryApi
            val urlKey = resourceTable.binaryDownload.urlKey
            downloadService
                .downloadBinary(urlKey, remoteId)
                .map { it.byteStream()!! }
                .map { inputStream ->
                    val fileLocation =
                        getFileLocation(remoteId)
                    // The file is fully written before Success is emitted, so the reported path
                    // points at a complete file.
                    inputStream.saveToFile(fileLocation);
                    return@map fileLocation

                }.map { fileLocation ->
                    Info.Success(resource, fileLocation)
                }.subscribe(
                    { result -> subscriber.onNext(result); subscriber.onComplete() },
                    { error -> subscriber.onNext(Info.Error(resource, error)); subscriber.onComplete() }
                )

        }
    }

    internal fun getFileLocation(remoteId: String): String {
        // For example, table name image, id 42 and extension jpg give image_42.jpg.
        val fileName = "${resourceTable.tableName}_$remoteId.${resourceTable.binaryDownload.extension}"
        // The when needs no else branch because the class is sealed; user pictures and images
        // share one folder.
        return when (this) {
            is UserPicture<*>, is Resource<*> -> FolderLocations.Public.Resource.petImagesFolder().absolutePath + "/$fileName"
            is Geotrace<*> -> FolderLocations.Public.Resource.geotraceLocationsFolder().absolutePath + "/$fileName"
        }

    }

    private fun getRemoteId(item: T) : String = transformer.invoke(item)


    internal fun getResource(resource: T): Observable<Info<T>> {
        val remoteId = getRemoteId(resource)
        val fileLocation = getFileLocation(remoteId)
        // An existing file skips the download but is still reported as Success, so the database
        // update runs either way.
        return if (FileService.getInstance().fileExists(fileLocation)) {
            SLog.i("resource already available for for $remoteId")
            Observable.just(Info.Success(resource, fileLocation))
        } else {
            SLog.i("downloaded file for $remoteId")
            createDownloadObservable(resource, remoteId)
        }
    }

    internal fun updateDatabase(info: Info<T>) {
        if(info is Info.Success) {
            val remoteId = getRemoteId(info.resource)
            SLog.i("update database for $remoteId")
            // quotes are doubled so the values stay SQL string literals
            val filePath = info.filePath.replace("'", "''")
            val escapedRemoteId = remoteId.replace("'", "''")
            // Sets the file path column of the row whose _remoteId matches; Error items change
            // nothing.
            SqlBriteDatabase.database.execute("""UPDATE ${resourceTable.tableName} SET ${resourceTable.binaryDownload.filePathField} = '$filePath' WHERE _remoteId = '$escapedRemoteId'""")
        }
    }

    fun loadResource(resource: T) {
        // Null items fail here with a NullPointerException.
        relay.accept(resource!!)
    }

    public fun loadResources(resources: List<T>) {
        resources.forEach {
            relay.accept(it!!)
        }
    }


    override fun pause() {
        // Keeps the relay and the id list, so a later resume replays queued items and skips ids
        // that already finished.
        subscription?.let { if (!it.isDisposed) { subscription!!.dispose() } }
    }

    /**
     * Disposing first stops the old chain before the relay is swapped, and clearing the ids lets
     * every resource load again, failed ones included.
     */
    fun reset() {
        pause()
        relay = ReplayRelay.create<T>()
        loadedResourceIds.clear()
        resume()
    }

    override fun resume() {
        // An active subscription makes this a no-op, so repeated resume calls never subscribe
        // twice.
        if (subscription == null || subscription!!.isDisposed) {
            // A new pool is made per subscription and shut down in doFinally when the chain ends
            // or is disposed.
            val executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)
            val threadPool = Schedulers.from(executor)
            // Ids are recorded when a resource passes the filter, so a failed resource is not retried
            // until reset() clears the list.
            subscription = relay
                .filter { resource ->
                    val remoteId = getRemoteId(resource)
                    if (loadedResourceIds.contains(remoteId)) {
                        false
                    } else {
                        loadedResourceIds.add(remoteId)
                        true
                    }
                }
                .doOnNext {
                    SLog.i("resource check for available for for ${getRemoteId(it)}")
                }
                .flatMap { resource: T ->
                    getResource(resource)
                        .doOnNext {
                            // The database write runs on the pool thread before delivery. If the
                            // chain is disposed mid-download, the id is removed so a replay after
                            // resume tries it again.
                            updateDatabase(it)
                        }
                        .subscribeOn(threadPool)
                        .doOnDispose { loadedResourceIds.remove(getRemoteId(resource)) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { executor.shutdown() }
                .subscribe({ info ->
                    if(info is Info.Success) {
                        // Callbacks run on the main thread because of observeOn.
                        loadAction.invoke(info)
                        SLog.i("resource success for ${getRemoteId(info.resource)}")
                    } else if(info is Info.Error) {
                        errorAction.invoke(info)
                        SLog.i("resource error for ${getRemoteId(info.resource)}, ->  ${info.exception.message}")
                    }
                })
        }
    }
}
