// Stand-in for the task library: a runs listeners on the calling thread.
package i6;

import java.util.concurrent.Executor;

public class d_2 {

    public static final Executor a = Runnable::run;
}
