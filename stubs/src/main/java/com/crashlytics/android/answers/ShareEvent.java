// Stand-in for Answers' ShareEvent (an analytics service, not served).
package com.crashlytics.android.answers;

/**
 * Content type and method share the custom attribute map here.
 */
public class ShareEvent extends AnswersEvent<ShareEvent> {
    public ShareEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }

    public ShareEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    @Override
    public String toString() {
        return "share " + attributes;
    }
}
