// Stand-in for the dandelion library's BaseApplication (no registry serves that library).
package com.dandelion.library.basic;

import android.app.Application;

/**
 * The application class: keeps the running instance for the library's helpers.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
