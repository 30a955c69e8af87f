/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.zensalia.whatsup;

import android.app.Application;

public class WhatsupApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
