package com.beltavio.android.commons.util

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
