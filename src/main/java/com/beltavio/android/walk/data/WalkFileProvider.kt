/*
 * An empty subclass of AndroidX FileProvider that keeps all inherited behaviour under this
 * module's own class name.
 */
package com.beltavio.android.walk.data

import androidx.core.content.FileProvider

class WalkFileProvider : FileProvider()
