// Stand-in for push messaging: the step that subscribes a topic.
package m3;

import com.google.firebase.messaging.FirebaseMessaging;

import i6.j_2;

import java.util.function.Function;

public record z_2(String topic, int operation) implements Function<Object, j_2> {

    public j_2 apply(Object subscriber) {
        ((FirebaseMessaging) subscriber).topics.add(topic);
        return new j_2(null, null);
    }
}
