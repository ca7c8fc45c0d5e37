// Stand-in for javax.comm.CommPortIdentifier of the Java Communications API, on jSerialComm.
package javax.comm;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class CommPortIdentifier {
    public static final int PORT_SERIAL = 1;
    private final com.fazecast.jSerialComm.SerialPort port;

    private CommPortIdentifier(com.fazecast.jSerialComm.SerialPort port) {
        this.port = port;
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        try {
            return new CommPortIdentifier(com.fazecast.jSerialComm.SerialPort.getCommPort(portName));
        } catch (SerialPortInvalidPortException e) {
            throw new NoSuchPortException();
        }
    }

    public boolean isCurrentlyOwned() {
        return port.isOpen();
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    /**
     * Ignores name and timeout, unlike javax.comm, which records the owner and waits timeout
     * milliseconds for it.
     */
    public SerialPort open(String appName, int timeout) throws PortInUseException {
        if (!port.openPort()) {
            throw new PortInUseException();
        }
        return new SerialPort(port);
    }
}
