/*
 * Base for all log events: it stamps each event with its creation time and renders it as one log
 * line from the type, identifier and message that subclasses supply. fromString parses such a line
 * back into an event, so both methods rely on the same layout and must change together.
 */
package com.beltavio.android.walk.feature.log.data.events;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseLogEvent {

    // Log line format: MM-dd HH:mm:ss.SSS Type/Identifier: message
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

    private long timestamp;

    public BaseLogEvent() {
        this.timestamp = System.currentTimeMillis();
    }

    private BaseLogEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getEventString() {

        Date date = new Date(timestamp);

        return sDateFormat.format(date) + " "
                + getType()
                + "/"
                + getIdentifier()
                + ": "
                + getMessage();
    }

    public long getTimestamp() {
        return timestamp;
    }


    public abstract String getType();

    public abstract String getIdentifier();

    public abstract String getMessage();


    public static BaseLogEvent fromString(String logContent) {

        // The pattern and any date it formats are both 18 characters long, so the search for ": "
        // begins just past the date. A later ": " inside the message stays part of the message.
        int messageIndex = logContent.indexOf(": ", sDateFormat.toPattern().length());

        final String message = logContent.substring(messageIndex + 2, logContent.length());

        String date = logContent.substring(0, sDateFormat.toPattern().length());

        long timestamp = 0;
        try {
            timestamp = sDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Skips the date and the space after it. For "03-14 09:05:07.042 App/Foreground: ..." this
        // yields "App/Foreground", which the split turns into type "App" and identifier
        // "Foreground".
        String typeIdentifier = logContent.substring(sDateFormat.toPattern().length() + 1, messageIndex);
        final String[] typeIdentifierArray = typeIdentifier.split("/");

        return new BaseLogEvent(timestamp) {
            @Override
            public String getType() {
                return typeIdentifierArray[0];
            }

            @Override
            public String getIdentifier() {
                return typeIdentifierArray[1];
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
