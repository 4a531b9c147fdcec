/*
 * Serves as one callback object for three interfaces, with the event string and kind number fixed
 * at construction. r takes a value and, when it is a List with more than one element, builds a
 * googlemaps y_2 from its first two elements as Strings and its third element; any other non-List
 * value hands the event string to U7_2.a. test decides whether a candidate matches the event,
 * either through the ON_FOREGROUND shortcut or by scanning the candidate's triggers. then works as
 * a Task success continuation: it submits an M4.y_2 whose tag depends on kind and returns the
 * resulting Task.
 */
package messaging;

import W2.U7_2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class EventCallback implements J6.d_2, SuccessContinuation, g6.c_2
{
    /**
     * Only then treats this as a real choice: 1 selects the "S" tag and every other value selects
     * "U". r switches on it, but every branch runs the same steps.
     */
    public final int kind;
    /**
     * test compares this exactly against trigger names. It is also placed in the request built by
     * then and used in r's fallback call to U7_2.a.
     */
    public final String event;
    public EventCallback(g3.B_2 source, String event, int kind)
    {
        this.kind = kind;
        this.event = event;
    }
    public EventCallback(String event, int kind)
    {
        this.kind = kind;
        this.event = event;
    }
    @Override
    public void r(Object obj)
    {
        // Every case, including default, runs the same steps, so the result never depends on kind.
        // For example, the List ["a", "b", x] builds y_2("a", "b", x) with kind 3 and with kind 99
        // alike.
        switch(kind) {
            default:
            {
                // A List of size 0 or 1 passes through without any call, and U7_2.a is not reached
                // for it either. Only non-List input, including null, takes the else branch.
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 13:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 10:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 7:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 3:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 14:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 15:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 11:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 8:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 16:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 4:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 12:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 9:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 5:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
            case 6:
            {
                if(obj instanceof List)
                {
                    List event_list = (List) obj;
                    if(event_list.size() > 1)
                    {
                        new io.flutter.plugins.googlemaps.y_2((String)event_list.get(0), (String)event_list.get(1), event_list.get(2));
                    }
                }
                else
                {
                    U7_2.a(event);
                }
            }
            return;
    }
}
    @Override
    public boolean test(Object obj)
    {
        // The cast throws ClassCastException if the predicate is applied to anything other than a
        // j5.f_2.
        j5.f_2 candidate = (j5.f_2) obj;
        // ON_FOREGROUND matches without looking at triggers, but only when candidate.h() is true.
        // Otherwise the event still goes on to the trigger scan below.
        if (event.equals("ON_FOREGROUND") && candidate.h()) {
            return true;
        }
        // k() is cast to an Iterable of r4.m_2 without a check, so a wrong element type shows up
        // as a ClassCastException inside the loop.
        for (r4.m_2 trigger : (Iterable<r4.m_2>) candidate.k()) {
            // A trigger matches when either the string form of f() or the getName() of e() equals
            // the event exactly, case included. The first match ends the scan, so later triggers
            // are not visited.
            if (!trigger.f().toString().equals(event) && !trigger.e().getName().equals(event)) {
                continue;
            }
            V2.s_2.a("The event " + event + " is contained in the list of triggers");
            return true;
        }
        // Reached when the trigger list is empty or when no trigger matches.
        return false;
    }


@Override
public Task then(Object obj) {
    M4.B_2 instance = (M4.B_2)obj;
    // The Task returned by d is captured before f() runs and is returned unchanged, so
    // continuations chained on it follow the d request.
    switch (kind) {
        case 1:
        {
            // kind 1 tags the request "S" together with the event. For example, kind 0 or kind 2
            // falls through to default and tags it "U" instead.
            Task task = instance.d(new M4.y_2("S", event));
            instance.f();
            return task;
        }
        default:
        {
            Task task = instance.d(new M4.y_2("U", event));
            instance.f();
            return task;
        }
    }
}
}
