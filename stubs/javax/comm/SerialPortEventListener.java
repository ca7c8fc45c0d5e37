// Stand-in for javax.comm.SerialPortEventListener of the Java Communications API.
package javax.comm;

public interface SerialPortEventListener {
    void serialEvent(SerialPortEvent ev);
}
