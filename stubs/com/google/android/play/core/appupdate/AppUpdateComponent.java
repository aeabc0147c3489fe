// Stand-in for in-app updates (app store): the shared component, built from its module; it provides the manager.
package com.google.android.play.core.appupdate;

import android.content.Context;

import java.util.function.Supplier;

public class AppUpdateComponent {

    public static AppUpdateComponent instance;
    private final AppUpdateManager manager = new AppUpdateManager();
    public final Supplier<AppUpdateManager> managerProvider = () -> manager;

    public AppUpdateComponent(Module module) {
    }

    public static class Module {

        public Module(Context context, int unused) {
        }
    }
}
