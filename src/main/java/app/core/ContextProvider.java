package app.core;

import android.content.Context;

import com.garlenor.love.project.MyApp;

/**
 * The application context, for code that runs without a context of its own.
 */
public final class ContextProvider {
    private ContextProvider() {
    }

    public static Context getContext() {
        return MyApp.appContext;
    }
}
