package com.beltavio.android.ui.feature;

/**
 * A screen's presenter, paused and resumed with the screen that holds it.
 */
public interface Presenter {

    void pause();

    void resume();
}
