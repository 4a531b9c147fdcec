/*
 * Expects h_2.a, invoked with a number and a previous segment, to yield a SemaphoreSegment with
 * that number as its long id, 4.9 giving 4, and that previous segment as prev.
 */
package I7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import kotlinx.coroutines.sync.SemaphoreSegment;
import org.junit.Test;

public class SegmentReferenceTest {
    @Test
    public void invokeBuildsSegmentFromAnyNumberAndPrev() {
        SemaphoreSegment first = (SemaphoreSegment) h_2.a.invoke(3, null);
        assertEquals(3L, first.id);
        assertNull(first.prev);
        assertEquals(0, first.pointers);
        SemaphoreSegment second = (SemaphoreSegment) h_2.a.invoke(4.9, first);
        assertEquals(4L, second.id);
        assertSame(first, second.prev);
    }
}
