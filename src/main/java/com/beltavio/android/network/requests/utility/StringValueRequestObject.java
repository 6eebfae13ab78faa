package com.beltavio.android.network.requests.utility;

/**
 * A request body holding one string value, such as the email address to validate: {"value": "..."}.
 */
public class StringValueRequestObject {
    public final String value;

    public StringValueRequestObject(String value) {
        this.value = value;
    }
}
