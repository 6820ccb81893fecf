/*
 * Application subclass. On process start it stores itself and creates the single AppPreference and
 * SinltonPojo that the static getters hand out.
 */
package jalnelix.com.teksie.utils;

import android.app.Application;

/**
 * The application: holds the stored preferences and the process's SinltonPojo.
 */
public class App extends Application {

    private static App instance;
    private static AppPreference appPreference;
    private static SinltonPojo sinltonPojo;

    @Override
    public void onCreate() {
        super.onCreate();
        // The platform runs Application.onCreate before any activity or service, so the getters
        // are set by then. Before this line they return null.
        instance = this;
        appPreference = new AppPreference(this);
        sinltonPojo = new SinltonPojo();
    }

    public static App getInstance() {
        return instance;
    }

    public static AppPreference getAppPreference() {
        return appPreference;
    }

    public static SinltonPojo getSinltonPojo() {
        return sinltonPojo;
    }
}
