// Stand-in for a messaging library's token store.
package O4;

public final class c_2 {
}
