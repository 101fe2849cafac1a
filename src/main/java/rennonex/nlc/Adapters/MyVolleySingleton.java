/*
 * Lazily builds one process-wide Volley RequestQueue and one image loader on that queue. Both are
 * handed out through getInstance, so every screen shares the same network threads and the same
 * in-memory bitmap cache.
 */
package rennonex.nlc.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One request queue for the app, and one Volley ImageLoader on it that keeps recent images in
 * memory.
 */
public class MyVolleySingleton {

    private static MyVolleySingleton instance;
    private RequestQueue requestQueue;
    // Fully qualified: this package has its own ImageLoader class
    private com.android.volley.toolbox.ImageLoader imageLoader;

    private MyVolleySingleton(Context context) {
        // The application context is used so the queue does not keep hold of whichever Activity
        // first asked for the instance.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new com.android.volley.toolbox.ImageLoader.ImageCache() {
            // LruCache counts each entry as one unless sizeOf is overridden, so this keeps the 20
            // most recently used bitmaps under whatever key string the loader passes.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads asking at once cannot build two queues; every call after
     * the first ignores its context argument.
     */
    public static synchronized MyVolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MyVolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public com.android.volley.toolbox.ImageLoader getImageLoader() {
        return imageLoader;
    }
}
