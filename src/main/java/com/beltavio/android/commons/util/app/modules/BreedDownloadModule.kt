/*
 * Downloads cat and dog breed lists in the background after the app is created, and writes each
 * response string into its own private app file. The two requests run on the io scheduler
 * independently of each other, so one failing does not stop the other. Each request only logs when
 * it fails.
 */
package com.beltavio.android.commons.util.app.modules

import android.content.Context
import com.beltavio.android.commons.util.app.AppDecorator
import com.beltavio.android.network.BeltavioRetrofit
import com.beltavio.android.network.log.SLog
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * Download names of all cat and dog breeds.
 */
open class BreedDownloadModule(val context: Context, val network: BeltavioRetrofit?) : AppDecorator() {

    companion object {
        const val DOG_BREED_FILENAME = "dogbreeds.json"
        const val CAT_BREED_FILENAME = "catbreeds.json"
    }

    /**
     * Store string [content] in [context]'s file [filename].
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun storeContentsInFile(filename: String, content: String) {
        // MODE_PRIVATE replaces any earlier content of the file, and use closes the stream even if
        // the write throws.
        context.openFileOutput(filename, Context.MODE_PRIVATE).use {
            it.write(content.toByteArray(Charsets.UTF_8))
        }
    }

    override fun onCreateAsync() {
        super.onCreateAsync()

        // With no network client, nothing is requested and no file is written.
        val network = network ?: return

        network.petApi.catBreeds.subscribeOn(Schedulers.io()).subscribe({
            SLog.i("Downloaded cat breeds")
            storeContentsInFile(CAT_BREED_FILENAME, it)
        }, {
            SLog.e("Error when downloading $CAT_BREED_FILENAME - $it")
        })

        network.petApi.dogBreeds.subscribeOn(Schedulers.io()).subscribe({
            SLog.i("Downloaded dog breeds")
            storeContentsInFile(DOG_BREED_FILENAME, it)
        }, {
            SLog.e("Error when downloading $DOG_BREED_FILENAME - $it")
        })
    }
}
