// Stand-in for com.bumptech.glide.RequestBuilder (Glide is not served here): only the members this app calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the placeholder in an image view at once, then reads and decodes the image on a
 * background thread (http(s) with HttpURLConnection, file:///android_asset/ from the assets,
 * content and android.resource through the ContentResolver, anything else as a file path) and
 * hands the result to the view or target on the main thread. On failure the placeholder stays.
 */
public class RequestBuilder<T> {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        final Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    /** The latest request for each image view, so a slow older load cannot overwrite a newer one. */
    private static final Map<ImageView, RequestBuilder<?>> VIEW_REQUESTS = new WeakHashMap<>();

    private final Context context;

    private final Class<T> resourceClass;

    private final RequestOptions options = new RequestOptions();

    private Object model;

    RequestBuilder(Context context, Class<T> resourceClass) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resourceClass = resourceClass;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder<T> load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        options.override(width, height);
        return this;
    }

    /**
     * Here the image is decoded at full size, and no transformation is added from the view's scale
     * type, whereas Glide sizes the load to the view and picks centre crop or fit centre from its
     * scale type.
     */
    public void into(ImageView view) {
        VIEW_REQUESTS.put(view, this);
        final int placeholderId = options.getPlaceholderId();
        view.setImageDrawable(placeholderId != 0 ? context.getDrawable(placeholderId) : null);
        load(bitmap -> {
            if (bitmap != null && VIEW_REQUESTS.get(view) == this) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    public <Y extends Target<T>> Y into(Y target) {
        load(bitmap -> {
            // A failed load calls nothing on the target here, unlike Glide, which calls
            // onLoadFailed. Success passes null as the transition.
            if (bitmap != null) {
                target.onResourceReady(resourceClass.cast(resourceClass == Bitmap.class ? bitmap
                        : new BitmapDrawable(context.getResources(), bitmap)), null);
            }
        });
        return target;
    }

    private interface ResultCallback {
        /** Receives the transformed bitmap, or null when it could not be loaded. */
        void onResult(Bitmap bitmap);
    }

    private void load(ResultCallback callback) {
        final Object source = model;
        // Loads are never cancelled here, not even when the view goes away or the activity stops,
        // whereas Glide ties requests to the lifecycle of the context passed to with.
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = transform(decode(source));
            } catch (IOException | RuntimeException e) {
                android.util.Log.w("Glide", "Could not load " + model, e);
            }
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        });
    }

    private Bitmap decode(Object source) throws IOException {
        if (source == null) {
            throw new IOException("No image to load");
        }
        final Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(source.toString());
        final String scheme = uri.getScheme();
        final InputStream input;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            final HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            input = connection.getInputStream();
        } else if ("file".equals(scheme) && uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
            input = context.getAssets().open(uri.getPath().substring("/android_asset/".length()));
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            input = context.getContentResolver().openInputStream(uri);
        } else {
            input = new FileInputStream(scheme == null ? source.toString() : uri.getPath());
        }
        try (InputStream stream = input) {
            final Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Cannot decode an image from " + uri);
            }
            return bitmap;
        }
    }

    private Bitmap transform(Bitmap bitmap) {
        final int width = options.getOverrideWidth();
        final int height = options.getOverrideHeight();
        // Centre crop runs here only with an override size and is skipped without one, whereas
        // Glide crops to the size of the view or target.
        if (options.isCenterCrop() && width > 0 && height > 0) {
            bitmap = centerCrop(bitmap, width, height);
        }
        final Transformation<Bitmap> transformation = options.getTransformation();
        return transformation != null ? transformation.transform(bitmap, width, height) : bitmap;
    }

    /** Scales the image to cover width by height and cuts off what sticks out, keeping the centre. */
    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        final float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
