package com.behavior.model;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar's behavior, set from code on the main screen.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * The public no-argument constructor lets the main screen create this behavior from code.
     */
    public FixAppBarLayoutBehavior() {
    }
}
