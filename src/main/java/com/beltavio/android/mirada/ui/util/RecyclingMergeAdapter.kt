package com.beltavio.android.mirada.ui.util

import androidx.recyclerview.widget.ConcatAdapter

/**
 * Shows the items of several adapters one after the other, each adapter keeping its own view types.
 */
typealias RecyclingMergeAdapter = ConcatAdapter
