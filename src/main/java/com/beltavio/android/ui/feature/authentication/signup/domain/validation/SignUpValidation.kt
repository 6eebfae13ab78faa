/*
 * Checks a sign-up form model and returns typed errors for the fields that fail, with an empty
 * list meaning the form passed. Field is a sealed hierarchy with one subclass per input, and each
 * subclass holds its own error enum, so a consumer can switch over it exhaustively. validate
 * builds every candidate error through private helpers that return the given Field on failure and
 * null on success, and listOfNotNull drops the nulls. Results always come out in the order Tos,
 * privacy policy, first name, last name, password, email.
 */
package com.beltavio.android.ui.feature.authentication.signup.domain.validation

import com.beltavio.android.ui.feature.authentication.signup.SignUp
import com.beltavio.android.utils.data.ValidationUtils

class SignUpValidation {

  sealed class Field {

    class FirstName(val error: Error) : Field() {

      enum class Error {
        EMPTY,
        INVALID_CHARACTERS
      }
    }

    class LastName(val error: Error) : Field() {

      enum class Error {
        EMPTY,
        INVALID_CHARACTERS
      }
    }

    class Password(val error: Error) : Field() {
      enum class Error {
        EMPTY,
        INVALID_PASSWORD
      }
    }

    class Email(val error: Error) : Field() {
      enum class Error {
        EMPTY,
        INVALID_MAIL
      }
    }

    class Tos(val error: Error) : Field() {
      enum class Error {
        NOT_CHECKED
      }
    }

    class PrivacyPolicy(val error: Error) : Field() {
      enum class Error {
        NOT_CHECKED
      }
    }
  }

  // Reports at most one error per input field, the first failing check wins.
  fun validate(model: SignUp.Presenter.SignUpModel): List<Field> {
    // Every helper runs eagerly, even after an earlier check on the same field has failed;
    // firstOrNull then keeps the first failure, so an empty password yields EMPTY rather than
    // INVALID_PASSWORD.
    return listOfNotNull(
        isFieldNotChecked(Field.Tos(Field.Tos.Error.NOT_CHECKED), model.isTosAccepted),
        isFieldNotChecked(Field.PrivacyPolicy(Field.PrivacyPolicy.Error.NOT_CHECKED),
            model.isPrivacyPolicyAccepted),
        listOfNotNull(
            isFieldEmpty(Field.FirstName(Field.FirstName.Error.EMPTY), model.firstName),
            doesFieldContainInvalidCharacters(Field.FirstName(Field.FirstName.Error.INVALID_CHARACTERS),
                model.firstName)
        ).firstOrNull(),
        listOfNotNull(
            isFieldEmpty(Field.LastName(Field.LastName.Error.EMPTY), model.lastName),
            doesFieldContainInvalidCharacters(Field.LastName(Field.LastName.Error.INVALID_CHARACTERS),
                model.lastName)
        ).firstOrNull(),
        listOfNotNull(
            isFieldEmpty(Field.Password(Field.Password.Error.EMPTY), model.password),
            isInvalidPassword(model.password)
        ).firstOrNull(),
        listOfNotNull(
            isFieldEmpty(Field.Email(Field.Email.Error.EMPTY), model.email),
            isInvalidEmail(model.email)
        ).firstOrNull()
    )
  }

  private fun isFieldNotChecked(field: Field, isChecked: Boolean): Field? =
      if (isChecked) null else field

  private fun isFieldEmpty(field: Field, value: String) =
      if (value.isEmpty()) field else null

  private fun doesFieldContainInvalidCharacters(field: Field, value: String) =
      if (ValidationUtils.containsIllegalCharacters(value)) field else null

  /**
   * The 8 passed here is also formatted into the password message in SignUpRenderer, so both must
   * change together.
   */
  private fun isInvalidPassword(password: String) =
      if (!ValidationUtils.isPasswordValid(password, 8)) Field.Password(
          Field.Password.Error.INVALID_PASSWORD) else null

  private fun isInvalidEmail(email: String) =
      if (!ValidationUtils.isMailValid(email)) Field.Email(Field.Email.Error.INVALID_MAIL) else null
}
