package com.beltatix.crazyeights;

import android.app.Activity;
import android.os.Bundle;

/**
 * A game of Crazy Eights against the computer. Back returns to the menu.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new GameView(this));
    }
}
