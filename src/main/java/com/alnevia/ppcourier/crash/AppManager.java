/*
 * Eager singleton that records activities in insertion order so they can all be finished together;
 * finishAll then ends the whole process with System.exit(0).
 */
package com.alnevia.ppcourier.crash;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppManager {

    private static AppManager instance = new AppManager();

    /**
     * Duplicates are kept, and remove drops only the first matching entry.
     */
    private List activities = new LinkedList();

    private AppManager() {}

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            activity.finish();
        }
        System.exit(0);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
