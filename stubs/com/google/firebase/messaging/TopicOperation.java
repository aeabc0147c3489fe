// Stand-in for push messaging: the step that subscribes a topic.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public record TopicOperation(String topic, int operation) implements SuccessContinuation<FirebaseMessaging, Void> {

    public Task<Void> then(FirebaseMessaging subscriber) {
        subscriber.topics.add(topic);
        return Tasks.forResult(null);
    }
}
