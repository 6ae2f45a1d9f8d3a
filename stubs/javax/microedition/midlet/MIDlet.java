/*
 * Replacement for the MIDP javax.microedition.midlet.MIDlet, written for this project: the Android
 * activity starts, pauses and resumes it through getMidletAccess().
 */
package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import com.nordanex.ShanZhaiActivity;
import com.nordanex.achieve.AndroidSystem;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;

public abstract class MIDlet {
	private final MIDletAccess access = new MIDletAccess();

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** Ends the activity and the process. */
	public final void notifyDestroyed() {
		AndroidSystem.instance.notifyDestroyed();
	}

	/** Opens the URL in another application; nothing has to end first. */
	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		try {
			ShanZhaiActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (RuntimeException e) {
			throw new ConnectionNotFoundException(url);
		}
		// Always false, unlike MIDP, where true tells the MIDlet it must exit first.
		return false;
	}

	public MIDletAccess getMidletAccess() {
		return access;
	}

	public class MIDletAccess {
		private final DisplayAccess displayAccess = new DisplayAccess();

		public void startApp() throws MIDletStateChangeException {
			MIDlet.this.startApp();
		}

		public DisplayAccess getDisplayAccess() {
			return displayAccess;
		}
	}

	public static class DisplayAccess {
		public void hideNotify() {
			Display.hideNotify();
		}

		public void showNotify() {
			Display.showNotify();
		}
	}
}
