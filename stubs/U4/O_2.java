// Stand-in for a library's session data serializer: a makes the details of a new session.
package U4;

public class O_2 {
    /** Makes new session details from the previous ones (null when there are none). */
    public interface Generator {
        Object a(Object previous);
    }

    public final Generator a;

    public O_2(Generator generator) {
        this.a = generator;
    }
}
