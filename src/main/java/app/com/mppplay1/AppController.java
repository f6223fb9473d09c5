/*
 * Holds one app-wide Volley request queue, reached through a static reference to the Application
 * that onCreate sets. The queue is built on the first request, and each request is tagged before
 * it is queued.
 */
package app.com.mppplay1;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The Application: holds the one Volley request queue of the app. */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run, so requests can only be queued once
        // the Application exists.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The queue is built from the application context, so it outlives any activity that queues
        // a request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}
