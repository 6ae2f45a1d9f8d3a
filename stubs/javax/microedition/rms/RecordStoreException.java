/*
 * Replacement for the MIDP javax.microedition.rms.RecordStoreException, written for this project.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String s) {
		super(s);
	}
}
