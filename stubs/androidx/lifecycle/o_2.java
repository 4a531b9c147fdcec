// Stand-in for androidx.lifecycle's Lifecycle.Event (the events the process owner sends).
package androidx.lifecycle;

public enum o_2 {
    ON_PAUSE,
    ON_STOP
}
