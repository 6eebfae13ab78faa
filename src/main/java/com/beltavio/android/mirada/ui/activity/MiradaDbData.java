package com.beltavio.android.mirada.ui.activity;

import com.beltavio.android.mirada.data.MiradaDatabase;

/**
 * Hands the opened database to the fragments of MiradaActivity.
 */
public interface MiradaDbData {
    MiradaDatabase getMiradaDatabase();
}
