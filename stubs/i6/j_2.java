// Stand-in for the services' task: already complete with a result or a failure, so its listeners
// run at once.
package i6;

import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

public class j_2 {

    public final Object result;
    public final Exception exception;

    public j_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** Runs the success listener on the executor. */
    public void a(Executor executor, Consumer<Object> listener) {
        if (isSuccessful()) {
            executor.execute(() -> listener.accept(result));
        }
    }

    /** The task of the step that runs on this task's result. */
    public j_2 p(Function<Object, j_2> step) {
        return isSuccessful() ? step.apply(result) : this;
    }

    /** Runs the completion listener. */
    public void c(Consumer<j_2> listener) {
        listener.accept(this);
    }
}
