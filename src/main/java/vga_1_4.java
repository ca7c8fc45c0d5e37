/*
 * Drives two motors from commands arriving on serial port com1 at 115200 baud, 8 data bits, 1 stop
 * bit and no parity. initializeSerialPort opens the port and registers this object as its
 * listener. serialEvent then hands the incoming bytes to echo one at a time, and echo assembles a
 * three-byte packet in the shared static readBuffer. When the packet is complete, echo calls
 * processMsg, which decodes the command, writes the packet back and sets the elbow or wrist motor
 * state. initializeSerialPort must run before sendMessage, because both streams are only assigned
 * there.
 */
import com.ajile.jcx.Motor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class vga_1_4 implements SerialPortEventListener {
    protected InputStream inStream;
    protected OutputStream outStream;
    /**
     * Expected packet length; it stays 0 until a start byte arrives, so stray bytes before then
     * never complete a packet and are dropped only once ten have piled up.
     */
    private byte msgSize = 0;
    private byte msgValue = 0;
    private byte msgIndex = 0;
    static byte[] readBuffer = new byte[10];
    final Motor mElbow = new Motor(3);
    final Motor mWrist = new Motor(2);

    public static void main(String[] args) {
	
	vga_1_4 app = new vga_1_4();
	app.initializeSerialPort();

	app.sendMessage("1/4 VGA LCD UI & JCX Lego Example bab 1.1");
	System.out.println("1/4 VGA LCD UI & JCX Legos Example bab 1.1");
	// The main thread parks here, and all further work happens in serial event callbacks.
	app.blockThread();
    }
    public synchronized void blockThread(){
        try {
	    this.wait();
	} catch(InterruptedException e){
	}
    }

    public void sendMessage(String msgString){
	try {
	    outStream.write(msgString.getBytes());
        } catch(IOException ioe) {
	    System.out.println("IOException caught in app.sendMessage");
	}
    }

    // Receive data and echo back similar vga-lcd protocol
    public void echo(InputStream inStream, OutputStream outStream){
	byte rcvVal;

	try {
	    // Only one byte is read per call; serialEvent keeps calling until nothing is available.
	    rcvVal = (byte) inStream.read();

	    switch (rcvVal) {
		// packet start bytes
	    case 0x11:
		// Both 0x11 and 0x14 begin a three-byte packet and discard any partial one, while 0x12,
		// 0x13 and 0x15 are ignored without being stored.
		msgSize = 3;
		msgIndex = 0;
		readBuffer[msgIndex++] = rcvVal;
		break;
	    case 0x12:
	    case 0x13:
	    case 0x15:
		break;
	    case 0x14:
		msgSize = 3;
		msgIndex = 0;
		readBuffer[msgIndex++] = rcvVal;
		break;
	    default:
		// Once ten bytes have been stored without completing a packet, the index resets and the
		// partial packet is lost.
		if (msgIndex < readBuffer.length) {
		    readBuffer[msgIndex++] = rcvVal;
		    if (msgIndex == msgSize) {
			System.out.println("Complete packet found");
			processMsg();
		    }
		} else {
		    System.out.println("Bad packet - too long");
		    msgIndex = 0;
		}
	    }
	} catch (IOException e) {
	    System.out.println("IOException caught in echo");
	}
    }

    // process the complete message
    public void processMsg (){
	// Resetting the index here also readies echo to start the next packet at slot 0.
	msgIndex = 0;
	switch (readBuffer[msgIndex++]) {
	// start byte followed by two ASCII hex digits holding the command
	case 0x14:
	{
	    // The two digits after the start byte form the command: for example 0x14 '1' '2' gives
	    // 0x12, which is wrist close.
	    msgValue = ascHex(readBuffer, (byte) 1);
	    // The reply is the received packet with its start byte replaced, so 0x14 '1' '2' is sent
	    // back as 0x24 '1' '2'.
	    readBuffer[0]= 0x24;
	    try {
		outStream.write(readBuffer, 0 , msgSize);
		System.out.println("Processed RPC " + msgValue);
	    } catch (IOException e) {
		System.out.println("IOException caught in RPC process");
	    }
	    switch (msgValue) {
	        // Motor A
		case 0x0: // Hold
		    System.out.println("Elbow Hold");
		    mElbow.setState(3);
		    break; 
		case 0x1: // Up Toggle
		    System.out.println("Elbow Up");
		    // Acts as a toggle: when the motor is already in state 1 it goes to state 3, and from
		    // any other state it goes to 1.
		    if (1 == mElbow.getState()) {
			mElbow.setState(3);
		    } else {
			mElbow.setState(1);
		    }
		    break; 
		case 0x02: // Down Toggle
		    System.out.println("Elbow Down");
		    if (2 == mElbow.getState()) {
			mElbow.setState(3);
		    } else {
			mElbow.setState(2);
		    }
		    break; 
	        // Motor B
		case 0x10: // Hold
		    System.out.println("Wrist Hold");
		    mWrist.setState(3);
		    break; 
		case 0x11: // Open Toggle
		    System.out.println("Wrist Open");
		    if (1 == mWrist.getState()) {
			mWrist.setState(3);
		    } else {
			mWrist.setState(1);
		    }
		    break; 
		case 0x12: // Close Toggle
		    System.out.println("Wrist Close");
		    if (2 == mWrist.getState()) {
			mWrist.setState(3);
		    } else {
			mWrist.setState(2);
		    }
		    break;
		case 0x20: // Stop
		    System.out.println("All STOP");
		    mWrist.setState(3);
		    mElbow.setState(3);
		    break;
		default :
		    System.out.println("Unknown RPC " + msgValue);
		    mWrist.setState(3);
		    mElbow.setState(3);
		}
	}
	// Packets started with 0x11 land here, so they are neither echoed nor acted on.
	default:
	}
    }

    // Hex parsing utility functions
    private byte ascHex (byte[] buffer, byte offset) {
	byte result;
	// Each character has '0' subtracted, so '2','0' gives 0x20 (all stop); only the digits 0 to 9
	// give a value inside one nibble.
	result = (byte) ((buffer[offset]-0x30) << 4);
	result +=  (byte) (buffer[offset+1]-0x30);
	return result;
    }


    public void serialEvent(SerialPortEvent ev) {
	try {
	    // Only data-available events are handled; every other event type is ignored.
	    if (ev.getEventType()==SerialPortEvent.DATA_AVAILABLE) {
		try {
		    while (inStream.available() > 0) {
			echo(inStream,outStream);
		    }
		} catch (IOException e) {
		    System.out.println("IOException caught in serialEvent");
		}
	    }
	} catch (Exception e) {
	    System.out.println("Exception caught outside serialEvent");
	}
    }

    public void initializeSerialPort(){
	try {
	    CommPortIdentifier commPortId = CommPortIdentifier.getPortIdentifier("com1");
	    // If the port is already owned, the method returns without a message and leaves both
	    // streams unset.
	    if (commPortId.isCurrentlyOwned()) {
	    } else {
		if (commPortId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
		    try {
			SerialPort serialPort = (SerialPort) commPortId.open("serialExample2App",0);
			serialPort.setSerialPortParams(115200,
						       SerialPort.DATABITS_8,
						       SerialPort.STOPBITS_1,
						       SerialPort.PARITY_NONE);
			try {
			    // A failed registration is swallowed, so no serialEvent calls would follow.
			    serialPort.addEventListener(this);
			} catch (Exception e){
			}
			serialPort.notifyOnDataAvailable(true);
			outStream = serialPort.getOutputStream();
			inStream = serialPort.getInputStream();
		    }
		    catch (UnsupportedCommOperationException ucoe) {
			System.out.println("Error: UnsupportedCommOperationException");
			System.exit(1);
		    }
		    catch (PortInUseException piue) {
			System.out.println("Error: PortInUseException");
			System.exit(1);
		    }
		    catch (IOException ioe) {
			System.out.println("Error: IOException");
			System.exit(1);
		    }
		} else {
		    System.out.println("Error: comm port is not a serial port");
		    System.exit(1);
		}
	    }
	} catch (NoSuchPortException nsp) {
	    System.out.println("NoSuchPortException");
	    System.exit(1);
	}
    }
}
