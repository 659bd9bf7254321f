/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not here): a plain activity whose
 * content is one full-screen view in place of the game's surface, so the ad views lie over it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View surface = new View(this);
        surface.setBackgroundColor(Color.rgb(38, 50, 56));
        setContentView(surface);
    }
}
