package com.beltavio.android.ui.feature.userprofile.validations

import android.content.Context
import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.userprofile.ChangeMailView.MailChange
import com.beltavio.android.utils.data.ValidationUtils

class ChangeMailValidations(context: Context) : UserProfileValidations(context) {

    /**
     * The new address must be valid, and the confirmation the same address.
     */
    fun validate(model: MailChange): Map<MailChange.Field, Result> = mapOf(
        MailChange.Field.MAIL to
            if (ValidationUtils.isMailValid(model.mail)) Result(true)
            else Result(false, resources.getString(R.string.all_notvalidemail)),
        MailChange.Field.CONFIRM_MAIL to
            if (model.confirmMail.trim().equals(model.mail.trim(), ignoreCase = true)) Result(true)
            else Result(false, resources.getString(R.string.changemail_mailsdontmatch))
    )
}
