package com.beltavio.android.utils.data.licenses

/**
 * Silences the inspection that suggests making members private. Every entry has to stay public so
 * that code outside this object can reference it by its path.
 */
@Suppress("MemberVisibilityCanBePrivate")
object Library {

    /**
     * Each nested object is its own singleton and is initialized on first access. The License
     * values inside a group are therefore only built when code first reads one of that group's
     * entries.
     */
    object Kotlin {
        /**
         * The type is inferred as License here. Entries that write ": License" explicitly behave
         * the same, and the annotation only states the type.
         */
        val kotlin = License(
            name = "kotlin",
            url = "https://github.com/JetBrains/kotlin",
            copyright = "Copyright 2010-2017 JetBrains s.r.o.",
            type = License.Type.APACHE_20
        )

        val koptional: License = License(
            name = "koptional",
            url = "https://github.com/gojuno/koptional/blob/master/LICENSE.txt",
            copyright = "https://github.com/gojuno/koptional/blob/master/LICENSE.txt",
            type = License.Type.APACHE_20
        )
    }

    /**
     * Groups five entries. A new entry needs a name that is unique across the whole catalog, not
     * just within this group, because equality ignores which object holds it.
     */
    object Beltavio {
        val sqlBrite = License(
            name = "sqlbrite",
            url = "https://github.com/square/sqlbrite",
            copyright = "Copyright 2015 Square, Inc.",
            type = License.Type.APACHE_20
        )

        val etil = License(
            name = "etil",
            url = "https://github.com/Beltavio/Etil",
            copyright = "Copyright 2016 Beltavio",
            type = License.Type.APACHE_20
        )

        val catmullRomSplineKotlin: License = License(
            name = "CatmullRomSpline-kotlin",
            url = "https://github.com/Beltavio/CatmullRomSpline-kotlin",
            copyright = " Copyright 2016 Beltavio",
            type = License.Type.APACHE_20
        )

        val orxo = License(
            name = "orxo",
            url = "https://github.com/StephanHener/orxo",
            copyright = " Copyright 2017 Lukas Brenner",
            type = License.Type.APACHE_20
        )

        val tedBottomPicker: License = License(
            name = "TedBottomPicker",
            url = "https://github.com/ParkSangGwon/TedBottomPicker",
            copyright = "Copyright 2017 Ivo Martens",
            type = License.Type.APACHE_20
        )
    }

    /**
     * Six entries, all typed APACHE_20.
     */
    object Google {
        val mapsUtils: License = License(
            name = "android-maps-utils",
            url = "https://github.com/googlemaps/android-maps-utils",
            copyright = "https://github.com/googlemaps/android-maps-utils",
            type = License.Type.APACHE_20
        )

        val support: License = License(
            name = "Google Support Library",
            url = "https://developer.android.com/topic/libraries/support-library/",
            copyright = "Copyright (C) 2011 The Android Open Source Project",
            type = License.Type.APACHE_20
        )

        val gson: License = License(
            name = "google-gson",
            url = "https://github.com/google/gson/blob/master/LICENSE",
            copyright = "Copyright (C) 2012 Google Inc.",
            type = License.Type.APACHE_20
        )

        val dagger: License = License(
            name = "dagger",
            url = "https://github.com/google/dagger",
            copyright = "Copyright 2012 The Dagger Authors",
            type = License.Type.APACHE_20
        )

        val multidex: License = License(
            name = "multidex",
            url = "https://developer.android.com/studio/build/multidex",
            copyright = "Copyright (C) 2013 The Android Open Source Project",
            type = License.Type.APACHE_20
        )

        val firebase: License = License(
            name = "firebase",
            url = "https://www.firebase.com/terms/terms-of-service.html",
            copyright = "Google",
            type = License.Type.APACHE_20
        )
    }

    /**
     * Holds two entries. The other Rx-related entries sit in RxUtil, so a caller listing every Rx
     * license has to gather from both objects.
     */
    object RxJava {
        val rxAndroid = License(
            name = "RxAndroid",
            url = "https://github.com/ReactiveX/RxAndroid",
            copyright = "Copyright 2015 The RxAndroid authors",
            type = License.Type.APACHE_20
        )

        val rxJava = License(
            name = "RxJava",
            url = "https://github.com/ReactiveX/RxJava",
            copyright = "Copyright 2013 Netflix, Inc.",
            type = License.Type.APACHE_20
        )


    }

    /**
     * Eight entries, all typed APACHE_20.
     */
    object RxUtil {
        val rxLint = License(
            name = "rxlint",
            url = "https://bitbucket.org/littlerobots/rxlint",
            copyright = "Copyright 2016 Little Robots",
            type = License.Type.APACHE_20
        )

        val rxPermission: License = License(
            name = "RxPermissions",
            url = "https://github.com/tbruyelle/RxPermissions",
            copyright = "Copyright (C) 2015 Paul Renard",
            type = License.Type.APACHE_20
        )

        val rxBinding = License(
            name = "RxBinding",
            url = "https://github.com/JakeWharton/RxBinding",
            copyright = "Copyright (C) 2015 Oskar Lindgren",
            type = License.Type.APACHE_20
        )

        val rxRelay = License(
            name = "RxRelay",
            url = "https://github.com/JakeWharton/RxRelay",
            copyright = "Copyright 2014 Netflix, Inc. Copyright 2015 Oskar Lindgren",
            type = License.Type.APACHE_20
        )

        val rxPreferences = License(
            name = "rx-preferences",
            url = "https://github.com/f2prateek/rx-preferences",
            copyright = "Copyright 2014 Ravi Menon",
            type = License.Type.APACHE_20
        )

        val reactiveLocation: License = License(
            name = "Android-ReactiveLocation",
            url = "https://github.com/mcharmas/Android-ReactiveLocation",
            copyright = "Copyright (C) 2015 Marek Nowicki (http://blog.nowicki.example)",
            type = License.Type.APACHE_20
        )

        val rxKotlin: License = License(
            name = "RxKotlin",
            url = "https://github.com/ReactiveX/RxKotlin",
            copyright = "Copyright 2012 Netflix, Inc.",
            type = License.Type.APACHE_20
        )

        val interop: License = License(
            "interop",
            "https://github.com/akarnokd/RxJava2Interop/blob/master/LICENSE",
            "Copyright 2016-2018 Gabor Szilagyi",
            License.Type.APACHE_20
        )
    }

    /**
     * A single entry.
     */
    object Java8 {
        val stream: License = License(
            name = "Lightweight-Stream-API",
            url = "https://github.com/aNNiMON/Lightweight-Stream-API",
            copyright = null,
            type = License.Type.APACHE_20
        )
    }

    /**
     * Ten entries that mix APACHE_20 and MIT types, so code that groups by type receives both
     * kinds from this object.
     */
    object UI {
        val pageIndicator: License = License(
            name = "PageIndicatorView",
            url = "https://github.com/romandanylyk/PageIndicatorView",
            copyright = "Copyright 2017 Taras Koval",
            type = License.Type.APACHE_20
        )

        val photoView: License = License(
            name = "PhotoView",
            url = "https://github.com/chrisbanes/PhotoView",
            copyright = "Copyright 2011, 2012 Neil Forster",
            type = License.Type.APACHE_20
        )

        val mpAndroidChart: License = License(
            name = "MPAndroidChart",
            url = "https://github.com/PhilJay/MPAndroidChart",
            copyright = "Copyright 2016 Florian Weber",
            type = License.Type.APACHE_20
        )

        /**
         * Typed MIT. It is one of only two MIT entries in the catalog; the other is
         * circularProgresButton below.
         */
        val statusBarCompat: License = License(
            name = "StatusBarCompat",
            url = "https://github.com/niorgai/StatusBarCompat",
            copyright = "Copyright (c) 2016 RT",
            type = License.Type.MIT
        )

        val autoFitTextView: License = License(
            name = "android-autofittextview",
            url = "https://github.com/grantland/android-autofittextview",
            copyright = "Copyright 2014 Mason Hale",
            type = License.Type.APACHE_20
        )

        val slidingUpPanel: License = License(
            name = "AndroidSlidingUpPanel",
            url = "https://github.com/TR4Android/AndroidSlidingUpPanel",
            copyright = "",
            type = License.Type.APACHE_20
        )

        val circleImageViewHdodenhof: License = License(
            name = "CircleImageView",
            url = "https://github.com/hdodenhof/CircleImageView",
            copyright = "Copyright 2014 Jens Kollmann",
            type = License.Type.APACHE_20
        )

        val crouton: License = License(
            name = "Crouton",
            url = "https://github.com/keyboardsurfer/Crouton",
            copyright = "Copyright 2012 - 2014 Tobias Lenz",
            type = License.Type.APACHE_20
        )

        /**
         * The property is spelled circularProgresButton, and every reference must use that
         * spelling exactly as written.
         */
        val circularProgresButton: License = License(
            name = "CircularProgressButton",
            url = "https://github.com/dmytrodanylyk/circular-progress-button/",
            copyright = "Copyright (c) 2014 Bondar Oleh",
            type = License.Type.MIT
        )

        val filePicker: License = License(
            name = "android-filepicker",
            url = "https://github.com/Angads25/android-filepicker/",
            copyright = "Copyright (C) 2016 Vikram Rao",
            type = License.Type.APACHE_20
        )
    }

    /**
     * Five entries, all typed APACHE_20.
     */
    object Square {
        val okHttp: License = License(
            name = "OkHttp",
            url = "https://github.com/square/okhttp",
            copyright = "Copyright 2014 Square, Inc.",
            type = License.Type.APACHE_20
        )

        val okio: License = License(
            name = "okio",
            url = "https://github.com/square/okio",
            copyright = "Copyright (C) 2014 Square, Inc.",
            type = License.Type.APACHE_20
        )

        val retrofit: License = License(
            name = "retrofit",
            url = "https://github.com/square/retrofit",
            copyright = "Copyright 2013 Square, Inc.",
            type = License.Type.APACHE_20
        )

        val leakCanary: License = License(
            name = "leakcanary",
            url = "https://github.com/square/leakcanary",
            copyright = "Copyright 2015 Square, Inc.",
            type = License.Type.APACHE_20
        )

        /**
         * The url points at the license file rather than the repository root. Either form works,
         * because url is a plain String that is never parsed here.
         */
        val moshi: License = License(
            name = "moshi",
            url = "https://github.com/square/moshi/blob/master/LICENSE.txt",
            copyright = "Copyright 2015 Square, Inc.",
            type = License.Type.APACHE_20
        )
    }

    /**
     * Four entries, all typed APACHE_20.
     */
    object Image {
        val glideTransformation: License = License(
            name = "glide-transformations",
            url = "https://github.com/wasabeef/glide-transformations",
            copyright = "Copyright 2015 Kettlebird",
            type = License.Type.APACHE_20
        )

        val glide: License = License(
            name = "glide",
            url = "https://github.com/bumptech/glide",
            copyright = "Copyright 2014 Google, Inc.",
            type = License.Type.APACHE_20
        )

        val ucrop: License = License(
            name = "uCrop",
            url = "https://github.com/Yalantis/uCrop",
            copyright = "Copyright 2017, Yalantis",
            type = License.Type.APACHE_20
        )

        val gpuImage: License = License(
            name = "android-gpuimage",
            url = "https://github.com/CyberAgent/android-gpuimage",
            copyright = "Copyright 2012 CyberAgent, Inc.",
            type = License.Type.APACHE_20
        )
    }

    /**
     * A single entry.
     */
    object ReactNative {
        val reactNative: License = License(
            name = "react-native",
            url = "https://github.com/facebook/react-native",
            copyright = "Copyright (c) 2015-present, Facebook, Inc.",
            type = License.Type.APACHE_20
        )
    }

    /**
     * Holds entries that fit no other group. It is also the only group that uses the
     * FACEBOOK_PLATFORM and BSD3 types.
     */
    object Other {
        /**
         * Two notices are joined in one string, separated by a comma.
         */
        val zxing: License = License(
            name = "zxing",
            url = "https://github.com/zxing/zxing",
            copyright = "Copyright 2002-2010 Anton Keller, Copyright 2005-2006 Rainer Vogt",
            type = License.Type.APACHE_20
        )

        val zxingEmbedded: License = License(
            name = "zxing-android-embedded",
            url = "https://github.com/journeyapps/zxing-android-embedded",
            copyright = "Copyright (C) 2012-2017 ZXing authors, Journey Mobile",
            type = License.Type.APACHE_20
        )

        val commonsMath: License = License(
            name = "commons-math",
            url = "https://github.com/apache/commons-math",
            copyright = "Copyright 2001-2016 The Apache Software Foundation",
            type = License.Type.APACHE_20
        )

        /**
         * The only entry typed FACEBOOK_PLATFORM.
         */
        val facebook: License = License(
            name = "facebook-android-sdk",
            url = "https://github.com/facebook/facebook-android-sdk",
            copyright = "Copyright (c) 2014-present, Facebook, Inc.",
            type = License.Type.FACEBOOK_PLATFORM
        )

        val gradleDownloadTask: License = License(
            name = "gradle-download-task",
            url = "https://github.com/michel-kraemer/gradle-download-task",
            copyright = "Copyright 2015 Henri Dupont",
            type = License.Type.APACHE_20
        )

        /**
         * Typed BSD3, like nordic below.
         */
        val stetho: License = License(
            name = "stetho",
            url = "https://github.com/facebook/stetho/",
            copyright = "Copyright (c) 2015, Facebook, Inc.",
            type = License.Type.BSD3
        )

        val kotshi: License = License(
            name = "kotshi",
            url = "https://github.com/ansman/kotshi/",
            copyright = "Copyright 2017-2018 Erik Holmqvist",
            type = License.Type.APACHE_20
        )

        /**
         * The name is a short label rather than the repository name from the url. Since equality
         * uses only the name, this label must stay unique exactly as written.
         */
        val nordic: License = License(
            name = "nordic",
            url = "https://github.com/NordicSemiconductor/Android-Scanner-Compat-Library/blob/master/LICENSE",
            copyright = "Copyright (c) 2015, Nordic Semiconductor",
            type = License.Type.BSD3
        )

    }
}
