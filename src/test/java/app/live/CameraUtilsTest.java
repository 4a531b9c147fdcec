/*
 * Checks that buildCameraInfo lists the first camera's id before the second's, takes the remaining
 * value from the first camera's config, and with a null second camera gives only the first id.
 */
package app.live;

import static org.junit.Assert.assertEquals;

import B.t_2;
import H.d_2;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    @Test
    public void buildCameraInfoPutsPrimaryFirst() {
        d_2 back = new d_2(() -> "0", new d_2.Config("back-compat"));
        d_2 front = new d_2(() -> "1", new d_2.Config("front-compat"));
        t_2 both = CameraUtils.buildCameraInfo(back, front);
        assertEquals(Arrays.asList("0", "1"), both.a);
        assertEquals("back-compat", both.b);
        t_2 single = CameraUtils.buildCameraInfo(front, null);
        assertEquals(Collections.singletonList("1"), single.a);
        assertEquals("front-compat", single.b);
    }
}
