// Stand-in for an in-app messaging campaign: h() whether it shows on foreground, k() its triggers, j() its priority.
package j5;

import java.util.List;

import r4.m_2;

public final class f_2 {
    /** A campaign's priority. */
    public static final class Priority {
        private final int value;

        public Priority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final boolean foreground;
    private final List<m_2> triggers;
    private final Priority priority;

    public f_2(boolean foreground, List<m_2> triggers, int priority) {
        this.foreground = foreground;
        this.triggers = triggers;
        this.priority = new Priority(priority);
    }

    public boolean h() {
        return foreground;
    }

    public List<m_2> k() {
        return triggers;
    }

    public Priority j() {
        return priority;
    }
}
