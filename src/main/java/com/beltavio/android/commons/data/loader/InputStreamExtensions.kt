package com.beltavio.android.commons.data.loader

import java.io.File
import java.io.InputStream

/**
 * Writes the whole stream to the file at path, replacing it, and closes the stream.
 */
fun InputStream.saveToFile(path: String) {
    use { input -> File(path).outputStream().use { input.copyTo(it) } }
}
