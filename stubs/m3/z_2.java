// Stand-in for the push messaging service's step that subscribes a topic on the topic subscriber.
package m3;

import com.google.firebase.messaging.FirebaseMessaging;

import i6.j_2;

import java.util.function.Function;

public class z_2 implements Function<Object, j_2> {

    public final String topic;

    public z_2(String topic, int operation) {
        this.topic = topic;
    }

    @Override
    public j_2 apply(Object subscriber) {
        ((FirebaseMessaging) subscriber).topics.add(topic);
        return new j_2(null, null);
    }
}
