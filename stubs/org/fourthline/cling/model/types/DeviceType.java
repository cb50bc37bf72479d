// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// a Device type, by its name (e.g. "MediaRenderer", "AVTransport"); equal names are equal types.
package org.fourthline.cling.model.types;

public class DeviceType {
    private final String type;

    /**
     * Cling's DeviceType also carries a namespace and a version, which its equals compares; here
     * only the name counts.
     */
    public DeviceType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DeviceType && type.equals(((DeviceType) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type;
    }
}
