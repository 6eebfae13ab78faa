/*
 * Turns a string resource that holds HTML markup into a Spanned for display, picking the
 * Html.fromHtml form by API level.
 */
package com.beltavio.android.ui.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.StringRes;

/**
 * Helper class to deal with html text.
 */

public class TextHelper {

    /**
     * Converts a string resource to a html formatted spanned class.
     */
    public static Spanned convertToHTML(Context context, @StringRes int htmlTextId) {
        // On API 24 and above, these separator flags end each listed block element with a single
        // newline instead of the blank line the legacy mode inserts.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(context.getString(htmlTextId),
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE |
                            Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
        } else {
            // Only reached below API 24, where the single-argument form is the only one available.
            return Html.fromHtml(context.getString(htmlTextId));
        }
    }
}
