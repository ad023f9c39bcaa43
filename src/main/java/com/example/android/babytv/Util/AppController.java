/*
 * Starts the app-wide services when the application is created. It keeps itself in a static field,
 * initialises Realm and the image loader with default settings, and makes a single Volley queue on
 * first use that every later request reuses.
 */
package com.example.android.babytv.Util;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.realm.Realm;

/**
 * The application: opens Realm and the image loader at start, and holds the one Volley queue that
 * every request goes through.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getVolleyInstance returns null.
        instance = this;
        Realm.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static synchronized AppController getVolleyInstance() {
        return instance;
    }

    public static ImageLoader getImageLoaderInstance() {
        return ImageLoader.getInstance();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // No queue exists until the first request is queued.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
