/*
 * Hands screens the SharedPreferences store that the game saves values in.
 */
package com.torretix.framework;

import android.content.SharedPreferences;

public interface Storage {
    SharedPreferences getPreferences();
}
