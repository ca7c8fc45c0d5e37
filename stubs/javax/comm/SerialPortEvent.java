// Stand-in for javax.comm.SerialPortEvent of the Java Communications API.
package javax.comm;

public class SerialPortEvent {
    public static final int DATA_AVAILABLE = 1;
    private final int eventType;

    /**
     * Only the type, unlike javax.comm's four-argument constructor.
     */
    public SerialPortEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
