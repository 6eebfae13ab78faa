/*
 * Tests ValidationUtils on names, passwords and e-mail addresses.
 */
package com.beltavio.android.utils.data

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidationUtilsTest {

    @Test
    fun namesWithMarkupOrControlCharactersAreIllegal() {
        // Apostrophes, hyphens, umlauts, digits and spaces are allowed in names, while markup and
        // a newline are not.
        assertFalse(ValidationUtils.containsIllegalCharacters("Rex O'Neill-Müller 2"))
        assertTrue(ValidationUtils.containsIllegalCharacters("<b>Rex</b>"))
        assertTrue(ValidationUtils.containsIllegalCharacters("Rex\n"))
    }

    @Test
    fun passwordNeedsMinimumLengthWithoutSpaces() {
        assertTrue(ValidationUtils.isPasswordValid("12345678", 8))
        // With a minimum of 8, a seven-character password fails, and so does a nine-character one
        // that contains a space.
        assertFalse(ValidationUtils.isPasswordValid("1234567", 8))
        assertFalse(ValidationUtils.isPasswordValid("1234 5678", 8))
    }

    @Test
    fun mailNeedsUserDomainAndTopLevelDomain() {
        assertTrue(ValidationUtils.isMailValid("anna.b+dogs@mail.example.org"))
        // An address with no top-level domain, or with no @, is invalid.
        assertFalse(ValidationUtils.isMailValid("anna@mail"))
        assertFalse(ValidationUtils.isMailValid("anna.mail.org"))
    }
}
