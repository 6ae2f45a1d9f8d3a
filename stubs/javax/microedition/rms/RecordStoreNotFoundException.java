/*
 * Replacement for the MIDP javax.microedition.rms.RecordStoreNotFoundException, written for this project.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String s) {
		super(s);
	}
}
