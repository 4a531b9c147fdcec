// Stand-in for the component library's executor wrapper: runs its tasks on the executor it wraps.
package z7;

import java.util.concurrent.Executor;

public final class Y_2 implements Executor {
    public final Executor a;

    public Y_2(Executor delegate) {
        this.a = delegate;
    }

    @Override
    public void execute(Runnable command) {
        a.execute(command);
    }
}
