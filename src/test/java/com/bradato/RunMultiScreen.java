package com.bradato;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: opens the app from its launcher, prints the texts on the screen that
 * opens and writes target/screen-multi.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunMultiScreen {
    @Test
    public void start() throws Exception {
        show("multi");
    }

    /**
     * Shared with RunSingleScreen. The name picks the screenshot file.
     */
    static void show(String name) throws Exception {
        Activity screen = AppLauncher.launch().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppLauncher.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // Relative to the working directory the tests run in.
        File file = new File("target/screen-" + name + ".png");
        AppLauncher.screenshot(screen, file);
        System.out.println("Screenshot: " + file);
    }
}
