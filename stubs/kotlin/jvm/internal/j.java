// Stand-in for the Kotlin runtime's function-reference base (FunctionReferenceImpl under its shrunk name).
package kotlin.jvm.internal;

public class j extends FunctionReferenceImpl {
    public j(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
