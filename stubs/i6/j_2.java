// Stand-in for the services' task: complete from the start, so its listeners run at once.
package i6;

import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

public record j_2(Object result, Exception exception) {

    public boolean isSuccessful() {
        return exception == null;
    }

    public void a(Executor executor, Consumer<Object> listener) {
        if (isSuccessful()) {
            executor.execute(() -> listener.accept(result));
        }
    }

    public j_2 p(Function<Object, j_2> step) {
        return isSuccessful() ? step.apply(result) : this;
    }

    public void c(Consumer<j_2> listener) {
        listener.accept(this);
    }
}
