// Stand-in for the push messaging service: topics subscribed are kept in memory; field i is a task
// whose result is this topic subscriber.
package com.google.firebase.messaging;

import com.google.firebase.a_2;

import i6.j_2;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    public final Set<String> topics = new HashSet<>();
    public final j_2 i = new j_2(this, null);

    public static FirebaseMessaging getInstance(a_2 app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
