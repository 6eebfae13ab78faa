package com.beltavio.android.drawer.ui.components.features;

import android.view.View;

/**
 * A drawer element that can be shown as the active one.
 */
public interface Highlightable {

    boolean hasHighlight();

    /**
     * The view whose background shows the highlight.
     */
    View getHighlightView();
}
