/*
 * Replacement for the MIDP javax.microedition.io.ConnectionNotFoundException, written for this project.
 */
package javax.microedition.io;

public class ConnectionNotFoundException extends java.io.IOException {
	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
