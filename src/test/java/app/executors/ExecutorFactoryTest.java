/*
 * Registers four pass-through executors, each under its own qualifier class, and checks that each
 * of the four shared ExecutorFactory instances resolves the executor under its matching qualifier
 * from the container.
 */
package app.executors;

import static org.junit.Assert.assertSame;

import R3.s_2;
import R3.u_2;
import java.util.concurrent.Executor;
import org.junit.Test;
import z7.Y_2;

public class ExecutorFactoryTest {
    @Test
    public void eachKindWrapsExecutorUnderItsQualifier() {
        u_2 container = new u_2();
        Class<?>[] qualifiers = {Q3.a_2.class, Q3.c_2.class, Q3.b_2.class, Q3.d_2.class};
        Executor[] executors = new Executor[4];
        for (int i = 0; i < 4; i++) {
            executors[i] = new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
            container.register(new s_2(qualifiers[i], Executor.class), executors[i]);
        }
        ExecutorFactory[] shared = {ExecutorFactory.firstFactory, ExecutorFactory.secondFactory,
                ExecutorFactory.thirdFactory, ExecutorFactory.fourthFactory};
        for (int i = 0; i < 4; i++) {
            assertSame(executors[i], ((Y_2) shared[i].j(container)).a);
        }
        // A kind with no named factory, here 7, resolves the same qualifier as fourthFactory.
        assertSame(executors[3], ((Y_2) new ExecutorFactory(7).j(container)).a);
    }
}
