package listener;

import android.content.SharedPreferences;

import i6.j_2;

import java.util.function.Consumer;

public class TopicSubscriptionListener implements Consumer<j_2> {

    public final SharedPreferences sharedPreferences;
    public final String topic;

    public TopicSubscriptionListener(SharedPreferences sharedPreferences, String topic) {
        this.sharedPreferences = sharedPreferences;
        this.topic = topic;
    }

    @Override
    public void accept(j_2 task) {
        if (task.isSuccessful()) {
            sharedPreferences.edit().putBoolean(topic, true).apply();
        }
    }
}
