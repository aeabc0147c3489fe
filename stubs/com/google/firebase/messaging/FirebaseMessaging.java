// Stand-in for push messaging: topics kept in memory; i, the task of the topic subscriber.
package com.google.firebase.messaging;

import com.google.firebase.a_2;

import i6.j_2;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();
    public final j_2 i = new j_2(this, null);

    public static FirebaseMessaging getInstance(a_2 app) {
        return INSTANCE;
    }
}
