// Stand-in for a messaging library's topic operation: a ("S" subscribe, "U" unsubscribe) on topic b.
package M4;

public final class y_2 {
    public final String a;
    public final String b;

    public y_2(String operation, String topic) {
        this.a = operation;
        this.b = topic;
    }
}
