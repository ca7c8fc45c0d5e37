import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.comm.SerialPortEvent;

import org.junit.Test;

public class vga_1_4Test {
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts from fresh motors.
     */
    private final vga_1_4 app = new vga_1_4();

    // Hands the bytes to the app as the serial port does and returns its answer
    private String send(String bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        app.inStream = new ByteArrayInputStream(bytes.getBytes());
        app.outStream = out;
        app.serialEvent(new SerialPortEvent(SerialPortEvent.DATA_AVAILABLE));
        return out.toString();
    }

    @Test
    public void elbowRpcsMoveTheElbow() {
        assertEquals("$01", send("\u001401"));
        assertEquals(1, app.mElbow.getState());
        // Sending 01 again takes the elbow from 1 to 3, so a repeated command stops it.
        send("\u001401");
        assertEquals(3, app.mElbow.getState());
        send("\u001402");
        assertEquals(2, app.mElbow.getState());
        send("\u001400");
        assertEquals(3, app.mElbow.getState());
    }

    @Test
    public void wristRpcsMoveTheWrist() {
        send("\u001411");
        assertEquals(1, app.mWrist.getState());
        send("\u001412");
        assertEquals(2, app.mWrist.getState());
        send("\u001410");
        assertEquals(3, app.mWrist.getState());
    }

    @Test
    public void stopAndUnknownRpcsStopBothMotors() {
        send("\u001401\u001411\u001420");
        assertEquals(3, app.mElbow.getState());
        assertEquals(3, app.mWrist.getState());
        // Both motors are started again so that the unknown 05 below has something to stop.
        send("\u001401\u001411");
        assertEquals("$05", send("\u001405"));
        assertEquals(3, app.mElbow.getState());
        assertEquals(3, app.mWrist.getState());
    }

    @Test
    public void bytesBeforeAStartByteAreIgnored() {
        // Without the start byte nothing is written back and both motors keep their initial state
        // 0.
        assertEquals("", send("010101010101"));
        assertEquals(0, app.mElbow.getState());
        assertEquals(0, app.mWrist.getState());
    }
}
