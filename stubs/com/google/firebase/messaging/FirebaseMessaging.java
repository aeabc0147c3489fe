// Stand-in for push messaging: topics kept in memory; the task of the topic subscriber.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();
    public final Task<FirebaseMessaging> topicsSubscriberTask = Tasks.forResult(this);

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCE;
    }
}
