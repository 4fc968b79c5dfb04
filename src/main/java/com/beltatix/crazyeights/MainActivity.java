package com.beltatix.crazyeights;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher activity: the main menu fills the screen, and Back asks whether to quit.
 */
public class MainActivity extends Activity {
    /** Cleared by the quit button before the activity finishes. */
    Handler handler = new Handler(Looper.getMainLooper());
    private MenuView menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuView = new MenuView(this);
        setContentView(menuView);
    }

    @Override
    public void onBackPressed() {
        menuView.showQuitDialog(this);
    }
}
