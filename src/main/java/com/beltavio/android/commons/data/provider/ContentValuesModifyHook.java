package com.beltavio.android.commons.data.provider;

/**
 * Handed in by the application (LibApp.contentProviderHook) to adapt the values written through
 * the provider. The default hook changes nothing.
 */
public abstract class ContentValuesModifyHook {
}
