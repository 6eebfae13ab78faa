package com.beltavio.android.ui.data

/**
 * The screens' gender is the stored one (MALE/FEMALE with its symbol and shown text).
 */
typealias Gender = com.beltavio.android.commons.data.common.Gender
