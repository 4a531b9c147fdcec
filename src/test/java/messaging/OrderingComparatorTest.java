/*
 * Exercises OrderingComparator, whose int argument picks what it orders: f_2 values for kind 0,
 * byte arrays for kind 1, files for kinds 3, 5 and 6, and android Size values for kind 7. Each
 * case checks the sign of the result, or the exact value where one is asserted.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Size;
import j5.f_2;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OrderingComparatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void kindsOrderByTheirRules() throws Exception {
        f_2 late = new f_2(false, Collections.emptyList(), 1);
        f_2 foreground = new f_2(true, Collections.emptyList(), 9);
        f_2 early = new f_2(false, Collections.emptyList(), 0);
        List<f_2> events = Arrays.asList(late, foreground, early);
        // Kind 0 puts the true-flagged value first, whatever its last number, then the rest by
        // their last constructor value ascending: 0 before 1.
        events.sort(new OrderingComparator(0));
        assertEquals(Arrays.asList(foreground, early, late), events);

        OrderingComparator bytes = new OrderingComparator(1);
        // A shorter array sorts first whatever its contents. Bytes compare signed, so 0x80 (-128)
        // comes before 1.
        assertTrue(bytes.compare(new byte[] {9, 9}, new byte[] {0, 0, 0}) < 0);
        assertTrue(bytes.compare(new byte[] {(byte) 0x80}, new byte[] {1}) < 0);
        assertEquals(0, bytes.compare(new byte[] {1, 2}, new byte[] {1, 2}));

        File older = folder.newFile("a0000000000-old");
        File newer = folder.newFile("b0000000000-new");
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        // Kinds 3 and 5 both put newer ahead of older. By name, a comes before b, and by time,
        // 1,000,000 comes before 2,000,000, so neither ascending name nor ascending time would
        // give this.
        assertTrue(new OrderingComparator(3).compare(newer, older) < 0);
        assertTrue(new OrderingComparator(5).compare(newer, older) < 0);
        File samePrefix = folder.newFile("a0000000000-other");
        // Kind 6 treats two names that share the leading a0000000000 as equal, and orders that
        // prefix before b0000000000.
        assertEquals(0, new OrderingComparator(6).compare(older, samePrefix));
        assertTrue(new OrderingComparator(6).compare(older, newer) < 0);

        OrderingComparator sizes = new OrderingComparator(7);
        // Kind 7 compares by area and returns exactly -1, 0 or 1. 65536 × 65536 is 2^32, which
        // would wrap to 0 in int arithmetic, yet the result is 1. 2×3 and 3×2 both have area 6, so
        // they compare equal.
        assertEquals(1, sizes.compare(new Size(65536, 65536), new Size(1, 1)));
        assertEquals(-1, sizes.compare(new Size(2, 3), new Size(3, 3)));
        assertEquals(0, sizes.compare(new Size(2, 3), new Size(3, 2)));
    }
}
