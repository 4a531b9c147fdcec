// Stand-in for the camera library's camera identifier: the ids of cameras used together and a compatibility id.
package B;

import java.util.List;

public final class t_2 {
    public final List<String> a;
    public final Object b;

    public t_2(List<String> cameraIds, Object compatibilityId) {
        this.a = cameraIds;
        this.b = compatibilityId;
    }
}
