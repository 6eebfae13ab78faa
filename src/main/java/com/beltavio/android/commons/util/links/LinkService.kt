/*
 * Collects the app's outbound link targets as Uri values. Helpdesk builds a contact-form URL
 * prefilled with the current user's name and email plus a device descriptor, and nested holders
 * expose fixed social, map tile and legal links. Most values are lazy, so each is parsed once on
 * first access; contactForm is a getter and rereads the user record on every access. Subclassing
 * Helpdesk and overriding adaptHelpdeskLink lets callers add query parameters.
 */
package com.beltavio.android.commons.util.links

import android.content.Context
import android.net.Uri
import android.os.Build
import com.beltavio.android.commons.data.dbaccess.DatabaseServiceBase
import com.beltavio.android.commons.util.toUri

open class LinkService<out T : LinkService.Helpdesk>(val context: Context, val helpdesk: T) {

    open class Helpdesk(private val context: Context, private val databaseService: DatabaseServiceBase) {
        val supportMail: String by lazy { "support@company.example" }

        /**
         * Yields "gps" + versionName + "-os" + release + "-" + manufacturer_product, e.g.
         * "gps5.2-os13-X_Y". If the package lookup throws, version stays null and append writes
         * the text "null" in its place.
         */
        private fun buildInfoString(): String {
            var info = StringBuilder().append("gps")
            var version: String? = null
            try {
                version = context.packageManager.getPackageInfo(context.getApplicationContext().packageName, 0).versionName
            } catch (e: Exception) {
            }

            info.append(version)
            info.append("-${"os" + Build.VERSION.RELEASE}")
            val device = Build.MANUFACTURER + "_" + Build.PRODUCT
            info.append("-$device")

            return info.toString()
        }

        val contactForm: Uri
            get() = getHelpCenterLink("https://help.company.example/hc/requests/new")

        /**
         * Keeps only the scheme, authority and path of url, so any query or fragment in it is
         * dropped. Parameters are appended in a fixed order: source, firstname, lastname, then
         * whatever the hook adds, then email and device.
         */
        protected fun getHelpCenterLink(url: String): Uri {
            val uri = Uri.parse(url)
            val userInfo = databaseService.user.userInfo
            val builder = Uri.Builder().scheme(uri.scheme)
                    .authority(uri.authority)
                    .path(uri.path)
                    .appendQueryParameter("source", "android")
                    .appendQueryParameter("firstname", userInfo.firstName)
                    .appendQueryParameter("lastname", userInfo.lastName).let {
                        adaptHelpdeskLink(it)
                    }

            return builder.appendQueryParameter("email", userInfo.email)
                    .appendQueryParameter("device", buildInfoString())
                    .build()
        }

        /**
         * Default returns the builder untouched; an override must return the builder that email
         * and device should be appended to.
         */
        open fun adaptHelpdeskLink(uriBuilder: Uri.Builder): Uri.Builder = uriBuilder
    }

    class Social {
        private val beltavioTwitterUsername = "ExampleCompany"
        private val beltavioFacebookUrl = "https://www.facebook.com/ExampleCompany"
        private val beltavioPinterestName = "examplecompany"
        private val beltavioInstagramName = "examplecompany"

        val facebookWeb: Uri by lazy { beltavioFacebookUrl.toUri() }

        val facebookApp: Uri by lazy { Uri.parse("fb://facewebmodal/f?href=$beltavioFacebookUrl") }

        val googlePlusWeb: Uri by lazy { "https://plus.google.com/+ExampleCompany".toUri() }

        val pinterestWeb: Uri by lazy { "https://www.pinterest.com/$beltavioPinterestName".toUri() }

        val pinterestApp: Uri by lazy { "pinterest://www.pinterest.com/$beltavioPinterestName".toUri() }

        val twitterWeb: Uri by lazy { "https://twitter.com/$beltavioTwitterUsername".toUri() }

        val twitterApp: Uri by lazy { "twitter://user?screen_name=$beltavioTwitterUsername".toUri() }

        val instagramWeb: Uri by lazy { "https://www.instagram.com/$beltavioInstagramName".toUri() }

        val instagrammApp: Uri by lazy { "http://instagram.com/_u/$beltavioInstagramName".toUri() }
    }

    class Map {
        /**
         * The {z}/{x}/{y} placeholders stay literal here, so whatever consumes this template must
         * fill them in.
         */
        val osm: Uri by lazy { "https://b-tiles.company.example/{z}/{x}/{y}.png".toUri() }

        val osmCycle: Uri by lazy { "http://a.tile.opencyclemap.org/cycle/{z}/{x}/{y}.png".toUri() }
    }

    class Legal {
        val privacyPolicy: Uri by lazy { "https://company.example/gen/l/privacy".toUri() }

        val termsOfService: Uri by lazy { "https://www.company.example/gen/l/terms".toUri() }
    }

    /**
     * Uses the hosting app's package name, so the store link points at whichever app constructs
     * this service.
     */
    val playStore: Uri by lazy { "https://play.google.com/store/apps/details?id=${context.packageName}".toUri() }

    val shop: Uri by lazy { "https://company.example".toUri() }

    val social: Social = Social()

    val legal: Legal = Legal()

    val map: Map = Map()
}
