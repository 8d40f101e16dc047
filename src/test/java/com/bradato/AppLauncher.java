package com.bradato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppDataRepository;
import unnamed.PlayerManager;

/**
 * Starts the app as a user does: the launcher loads the configuration, then the screen it opens is
 * started with the intent it sent.
 */
public final class AppLauncher {

    /**
     * The caller chooses T. The cast is unchecked, so a wrong T fails only where the activity is
     * later used as T.
     */
    public static <T extends Activity> ActivityController<T> launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to five seconds. If nothing has started by then, next is null and the next line
        // throws.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup().windowFocusChanged(true);
            // The condition is never true, so the looper simply runs for the full 300 ms while the
            // new screen settles.
            idleUntil(() -> false, 300);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Forgets the app's singletons, as a new process would.
     */
    public static void reset() {
        // Runs after each test and before a relaunch, so the next launch starts from fresh
        // singletons.
        AppDataRepository.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).release();
        PlayerManager.getInstance().release();
    }

    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(condition, 5000);
    }

    /**
     * Runs the main looper while background loads finish, up to the given time.
     */
    public static void idleUntil(BooleanSupplier condition, long millis) {
        // Wall-clock deadline. The looper is idled at least once even when millis is 0, and the
        // condition is checked after each idle.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms pause gives background work time to post its results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Puts a finger on the middle of the view, moves it by (dx, dy) in ten steps and lifts it,
     * through the view's window; with no move it is a tap.
     */
    public static void drag(View view, float dx, float dy) {
        // Runs pending layout first, so the location and size read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Move n comes at n*10 ms and covers n tenths of the way; dx -540 moves 54 px left per
        // step. The up event at 110 ms follows the last move at 100 ms.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the shown text views, in screen order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            // Empty text views are skipped. A hidden view hides its whole subtree, even children
            // that are themselves visible.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The root must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored. An existing directory is fine, and a failure shows up
        // when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
