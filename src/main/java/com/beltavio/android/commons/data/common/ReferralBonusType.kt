/*
 * Parses a bonus code, ignoring case, into a referral bonus type.
 */
package com.beltavio.android.commons.data.common

enum class ReferralBonusType {
    ONE_MONTH,
    AMAZON_VOUCHER;

    companion object {
        fun fromString(value: String?): ReferralBonusType {
            // Null and unknown codes also yield ONE_MONTH.
            return when (value?.toLowerCase()) {
                "1month" -> ONE_MONTH
                "amzn5" -> AMAZON_VOUCHER
                else -> ONE_MONTH
            }
        }
    }
}
