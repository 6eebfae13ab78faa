package com.beltavio.android.utils.data;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * Checks of user input: names, passwords and e-mail addresses.
 */
public final class ValidationUtils {

    /** Characters that don't belong in a name or id: markup, quoting and control characters. */
    private static final Pattern ILLEGAL_CHARACTERS = Pattern.compile("[<>\"\\\\{}\\[\\];=|\\p{Cntrl}]");

    private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    private ValidationUtils() {
    }

    public static boolean containsIllegalCharacters(@Nullable String value) {
        return value != null && ILLEGAL_CHARACTERS.matcher(value).find();
    }

    /**
     * A password is valid with at least minLength characters and no whitespace.
     */
    public static boolean isPasswordValid(@Nullable String password, int minLength) {
        return password != null && password.length() >= minLength && !password.matches(".*\\s.*");
    }

    public static boolean isMailValid(@Nullable String mail) {
        return mail != null && MAIL.matcher(mail.trim()).matches();
    }
}
