// Stand-in for the services' task: already complete with a result or a failure, so its listeners
// run at once.
package i6;

import java.util.concurrent.Executor;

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

    public void a(Executor executor, SuccessListener listener) {
        if (isSuccessful()) {
            executor.execute(() -> listener.onSuccess(result));
        }
    }

    public j_2 p(SuccessContinuation step) {
        return isSuccessful() ? step.then(result) : this;
    }

    public void c(CompleteListener listener) {
        listener.onComplete(this);
    }

    public interface SuccessListener {
        void onSuccess(Object result);
    }

    public interface SuccessContinuation {
        j_2 then(Object result);
    }

    public interface CompleteListener {
        void onComplete(j_2 task);
    }
}
