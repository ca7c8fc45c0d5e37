// Stand-in for javax.comm.NoSuchPortException of the Java Communications API.
package javax.comm;

public class NoSuchPortException extends Exception {
}
