/*
 * Replacement for the MIDP javax.microedition.media.MediaException, written for this project.
 */
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException(String s) {
		super(s);
	}
}
