// Stand-in for javax.comm.SerialPort of the Java Communications API, on jSerialComm.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort {
    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
    public static final int PARITY_NONE = com.fazecast.jSerialComm.SerialPort.NO_PARITY;
    private final com.fazecast.jSerialComm.SerialPort port;
    private volatile boolean notifyOnData = false;

    SerialPort(com.fazecast.jSerialComm.SerialPort port) {
        this.port = port;
    }

    public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
        throws UnsupportedCommOperationException {
        if (!port.setComPortParameters(baudRate, dataBits, stopBits, parity)) {
            throw new UnsupportedCommOperationException();
        }
    }

    /**
     * Each call adds one more listener, whereas javax.comm allows one listener per port and throws
     * TooManyListenersException on a second.
     */
    public void addEventListener(final SerialPortEventListener listener) {
        port.addDataListener(new SerialPortDataListener() {
            public int getListeningEvents() {
                return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
            }

            public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent ev) {
                if (notifyOnData) {
                    listener.serialEvent(new SerialPortEvent(SerialPortEvent.DATA_AVAILABLE));
                }
            }
        });
    }

    public void notifyOnDataAvailable(boolean enable) {
        notifyOnData = enable;
    }

    public InputStream getInputStream() throws IOException {
        return port.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return port.getOutputStream();
    }
}
