// Stand-in for a serialization library's descriptor: its serial name, element names e and element descriptors.
package O7;

public final class m_2 {
    public final String[] e;
    private final String serialName;
    private final m_2[] elements;

    public m_2(String serialName, String[] elementNames, m_2[] elementDescriptors) {
        this.serialName = serialName;
        this.e = elementNames;
        this.elements = elementDescriptors;
    }

    /** The descriptor of the element at index. */
    public m_2 i(int index) {
        return elements[index];
    }

    /** The serial name. */
    public String b() {
        return serialName;
    }
}
