/*
 * Records itself as the process-wide instance, initialises OkGo and SpUtil, and tracks each
 * activity from creation to destruction so exitApp can finish all of them. These steps run before
 * any activity's onCreate, which is where BaseMVPActivity reads getInstance.
 */
package elledor.zsw.irent.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.irent.util.common.SpUtil;

/**
 * The application: sets up OkGo and SpUtil at start and keeps the open activities so that
 * exitApp() can close them all.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
        SpUtil.init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are added on create and removed on destroy, so the list holds the
                // activities not yet destroyed, in creation order.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void exitApp() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
    }
}
