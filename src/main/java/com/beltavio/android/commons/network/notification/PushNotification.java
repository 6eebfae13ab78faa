package com.beltavio.android.commons.network.notification;

/**
 * A plain push message: the fields of the payload that the app shows or acts on.
 */
public class PushNotification {
    public String collapse_key;
    public String alert;
    public String action;
    public String title;
    public String type;
    public String sound;
    public String reference;
}
