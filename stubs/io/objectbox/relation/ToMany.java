// Stand-in for ObjectBox's ToMany: the target objects of a to-many relation, put into their box when applied.
package io.objectbox.relation;

import io.objectbox.Box;

import java.util.ArrayList;

public class ToMany extends ArrayList<Object> {
    private final Box<Object> targetBox;

    @SuppressWarnings("unchecked")
    public ToMany(Box<?> targetBox) {
        this.targetBox = (Box<Object>) targetBox;
    }

    /** Puts every target into the target box; run as a task by DispatchRunnable. */
    public static void g(ToMany toMany) {
        for (Object target : toMany) {
            toMany.targetBox.put(target);
        }
    }
}
