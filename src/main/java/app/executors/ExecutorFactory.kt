/*
 * Looks up one of four executors in a dependency container and wraps it in Y_2, with the choice
 * fixed by the integer code given at construction. Each companion instance carries one code, so
 * callers pick a factory rather than pass a code at lookup time.
 */
package app.executors

import R3.f_2
import R3.s_2
import R3.u_2
import java.util.concurrent.Executor
import z7.Y_2

class ExecutorFactory(
    @JvmField val executor: Int,
) : f_2 {
    override fun j(container: u_2): Any {
        // Codes 0, 1 and 2 each select their own qualifier key; any other value, negatives
        // included, falls through to the last key, which fourthFactory reaches with 3.
        when (executor) {
            0 -> {
                val untracedExecutor =
                    container.e(s_2(Q3.a_2::class.java, Executor::class.java)) as Executor
                return Y_2(untracedExecutor)
            }

            1 -> {
                val blockingExecutor =
                    container.e(s_2(Q3.c_2::class.java, Executor::class.java)) as Executor
                return Y_2(blockingExecutor)
            }

            2 -> {
                val liteExecutor =
                    container.e(s_2(Q3.b_2::class.java, Executor::class.java)) as Executor
                return Y_2(liteExecutor)
            }

            else -> {
                val uiExecutor =
                    container.e(s_2(Q3.d_2::class.java, Executor::class.java)) as Executor
                return Y_2(uiExecutor)
            }
        }
    }

    companion object {
        @JvmField
        val firstFactory : ExecutorFactory = ExecutorFactory(executor = 0)
        @JvmField
        val secondFactory : ExecutorFactory = ExecutorFactory(executor = 1)
        @JvmField
        val thirdFactory : ExecutorFactory = ExecutorFactory(executor = 2)
        @JvmField
        val fourthFactory : ExecutorFactory = ExecutorFactory(executor = 3)
    }
}
