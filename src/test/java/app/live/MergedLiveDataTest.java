/*
 * Checks that MergedLiveData starts from the value passed to its constructor and then mirrors
 * whichever source was last given to replaceSource, ignoring later changes on a replaced source.
 */
package app.live;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.F_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MergedLiveDataTest {
    @Test
    public void followsCurrentSourceOnly() {
        MergedLiveData merged = new MergedLiveData("default");
        assertEquals("default", merged.getValue());
        List<Object> told = new ArrayList<>();
        merged.observeForever(told::add);
        F_2<Object> first = new F_2<>();
        merged.replaceSource(first);
        first.setValue("a");
        assertEquals("a", merged.getValue());
        F_2<Object> second = new F_2<>();
        second.setValue("b");
        // A new source that already holds a value passes it on at once, and "stale" on the dropped
        // source reaches no observer.
        merged.replaceSource(second);
        first.setValue("stale");
        second.setValue("c");
        assertEquals("c", merged.getValue());
        assertEquals(Arrays.asList("a", "b", "c"), told);
    }

    @Test
    public void sourceAddedWhileInactiveIsObservedOnActive() {
        MergedLiveData merged = new MergedLiveData(null);
        F_2<Object> source = new F_2<>();
        // While nothing observes the merged data, the source is registered but not followed; the
        // first observer then receives its current value.
        merged.replaceSource(source);
        source.setValue("x");
        List<Object> told = new ArrayList<>();
        merged.observeForever(told::add);
        assertEquals(Collections.singletonList("x"), told);
        source.setValue("y");
        assertEquals(Arrays.asList("x", "y"), told);
    }
}
