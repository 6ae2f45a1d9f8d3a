/*
 * Replacement for the MIDP javax.microedition.midlet.MIDletStateChangeException, written for this project.
 */
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception {
}
