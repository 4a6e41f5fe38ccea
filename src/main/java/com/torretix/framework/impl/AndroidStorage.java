/*
 * Opens the app's SharedPreferences file, named after its package in private mode, once at
 * construction, and returns that same object on every call.
 */
package com.torretix.framework.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.torretix.framework.Storage;

public class AndroidStorage implements Storage {
    private final SharedPreferences preferences;

    public AndroidStorage(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }
}
