// Stand-in for an in-app messaging trigger: f() its trigger kind, e() the event it names.
package r4;

public final class m_2 {
    /** A named event. */
    public static final class Event {
        private final String name;

        public Event(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final String trigger;
    private final Event event;

    public m_2(String trigger, String eventName) {
        this.trigger = trigger;
        this.event = new Event(eventName);
    }

    public Object f() {
        return trigger;
    }

    public Event e() {
        return event;
    }
}
