/*
 * loadWithCallback stores the url as the view's tag and downloads and decodes the picture on a
 * pool shared by all loaders. It then posts to the main looper, which sets the bitmap only if the
 * tag still matches and tells the listener the outcome; load is the same call without a listener.
 */
package com.app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.Logger;

/**
 * Loads a picture from a url into an ImageView: fetched and decoded on a worker thread, set on the
 * main thread. A view that was given another url meanwhile keeps that one.
 */
public class ImageLoader {

    public interface Listener {
        void onFailed();

        void onLoaded(Bitmap bitmap);
    }

    /**
     * The pool is static, so every loader shares two threads, and a third load that runs at the
     * same time waits in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public void load(ImageView view, String url) {
        loadWithCallback(view, url, null);
    }

    public void loadWithCallback(final ImageView view, final String url, final Listener listener) {
        view.setTag(url);
        // A null or empty url fails at once on the calling thread. The tag has already been
        // replaced, so an earlier load into this view that is still pending will not be shown.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // Only IOException is caught. A stream that decodes to no picture also leaves
                    // bitmap null, and both cases end in onFailed.
                    Logger.error("ImageLoader", "load failed", e.getMessage());
                }
                final Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is still told when the view has moved on to another url: it
                        // gets onLoaded with this bitmap, while the view keeps its newer picture.
                        if (loaded != null && url.equals(view.getTag())) {
                            view.setImageBitmap(loaded);
                        }
                        if (listener != null) {
                            if (loaded != null) {
                                listener.onLoaded(loaded);
                            } else {
                                listener.onFailed();
                            }
                        }
                    }
                });
            }
        });
    }
}
