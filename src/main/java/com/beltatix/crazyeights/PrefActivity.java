package com.beltatix.crazyeights;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. The sound setting is stored as soundSetting in the MyPreferences file, which
 * the menu and the game read.
 */
public class PrefActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("MyPreferences");
        addPreferencesFromResource(R.xml.preferences);
    }
}
