package com.beltavio.android.ui.util.map

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.beltavio.android.network.log.SLog
import com.beltavio.android.utils.context.BeltavioUtils
import java.io.File
import java.io.IOException
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * This class extends the [TileProvider]. The [getTile] is overriden to
 * load the tiles with an [OkHttpClient].
 */
open class BeltavioTileProvider(private val baseUrl: String) : TileProvider {
    private val client: OkHttpClient

    /**
     * Access to the http response disk cache
     */
    init {
        val context = BeltavioUtils.getAppContext()
        val cacheDir: File? = context.cacheDir
        val builder = OkHttpClient.Builder()
        // Without a cache directory the client is built with no disk cache, so every tile is
        // fetched over the network.
        if (cacheDir != null) {
            val cacheSize = HTTP_RESPONSE_DISK_CACHE_MAX_SIZE
            val httpCacheDirectory = File(cacheDir, TILE_CACHE_FOLDER)
            val cache = Cache(httpCacheDirectory, cacheSize)
            builder.cache(cache)
        }
        client = builder.build()
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        // Fills the URL template, e.g. ".../{z}/{x}/{y}.png" with zoom 3, x 4, y 2 becomes
        // ".../3/4/2.png".
        val url = baseUrl.replace("{z}", "$zoom")
                .replace("{x}", "$x")
                .replace("{y}", "$y")
        val request = Request.Builder()
                .url(url)
                .build()
        try {
            // Load the tile from the URL
            val response: Response = client.newCall(request).execute()
            return response.use { if (!response.isSuccessful) {
                SLog.w("Could not load tile from url.")
                TileProvider.NO_TILE
            } else {
                val body = response.body()
                if (body == null) {
                    SLog.w("Body is empty.")
                    TileProvider.NO_TILE
                } else {
                    // Reads the whole response body into memory as the tile image bytes.
                    Tile(x, y, body.bytes())
                }
            }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Reached only when the call throws IOException; HTTP errors and missing bodies return
        // earlier. Null tells the map that the tile is not available yet, so it asks again later.
        return null
    }

    companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes; OkHttp evicts older entries past this size.
         */
        private const val HTTP_RESPONSE_DISK_CACHE_MAX_SIZE: Long = 10 * 1024 * 1024 //10MB
        private const val TILE_CACHE_FOLDER = "HttpResponseCache-BeltavioTileProvider"
    }
}
