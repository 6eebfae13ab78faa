package com.beltavio.android.commons.data.loader;

/**
 * A loader that watches the database while resumed and stops while paused.
 */
public interface DataLoaderBase {

    void pause();

    void resume();
}
