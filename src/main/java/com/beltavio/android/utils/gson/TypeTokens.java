/*
 * Reflected list types for Gson, each built once from an anonymous TypeToken subclass so that its
 * element type survives erasure.
 */
package com.beltavio.android.utils.gson;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson types of the lists that are stored as JSON.
 */
public final class TypeTokens {

    public static final Type STRING_LIST_TOKEN = new TypeToken<List<String>>() {
    }.getType();

    public static final Type LONG_LIST_TYPE = new TypeToken<List<Long>>() {
    }.getType();

    public static final Type DOUBLE_LIST_TOKEN = new TypeToken<List<Double>>() {
    }.getType();

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private TypeTokens() {
    }
}
