package com.bradato;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's single-station start command, on the ui.json of src/test/single.
 */
@RunWith(TestAssetsRunner.SingleStation.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunSingleScreen {
    @Test
    public void start() throws Exception {
        // Writes target/screen-single.png.
        RunMultiScreen.show("single");
    }
}
