package listener;

import android.content.SharedPreferences;

import i6.j_2;

/**
 * Stores the topic as a preference key once its subscription succeeds, so Home does not subscribe
 * again.
 */
public class TopicSubscriptionListener implements j_2.CompleteListener {

    public final SharedPreferences sharedPreferences;
    public final String topic;

    public TopicSubscriptionListener(SharedPreferences sharedPreferences, String topic) {
        this.sharedPreferences = sharedPreferences;
        this.topic = topic;
    }

    @Override
    public void onComplete(j_2 task) {
        if (task.isSuccessful()) {
            sharedPreferences.edit().putBoolean(topic, true).apply();
        }
    }
}
