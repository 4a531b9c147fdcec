// Stand-in for the camera library's camera: its info (camera id) and its config (compatibility id).
package H;

public final class d_2 {
    public final Info a;
    public final Config c;

    public d_2(Info info, Config config) {
        this.a = info;
        this.c = config;
    }

    /** The camera's info. */
    public interface Info {
        /** The camera id. */
        String g();
    }

    /** The camera's config. */
    public static final class Config {
        /** The compatibility id. */
        public final Object L;

        public Config(Object compatibilityId) {
            this.L = compatibilityId;
        }
    }
}
