package com.bradato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppDataRepository;
import unnamed.ExecutorHolder;

/**
 * The launcher: loads the configuration off the main thread, then opens the main screen that it
 * asks for.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository keeps the context of its first caller for as long as the app runs.
        AppDataRepository repository = AppDataRepository.getInstance(getApplicationContext());
        // The configuration loads on the executor; the main screen can only be chosen after it is
        // loaded.
        ExecutorHolder.getInstance().getExecutor().execute(() -> {
            repository.loadConfig(this);
            // Choosing and starting the screen happens back on the main thread; finish keeps the
            // splash out of the back stack.
            runOnUiThread(() -> {
                Class<?> screen = repository.isSingleApp() ? XSingleRadioMainActivity.class : XMultiRadioMainActivity.class;
                startActivity(new Intent(this, screen));
                finish();
            });
        });
    }
}
