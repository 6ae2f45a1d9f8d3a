/*
 * Replacement for the MIDP javax.microedition.media.Manager, written for this project: a Player over
 * android.media.MediaPlayer, fed from a copy of the stream in the app's cache dir.
 */
package javax.microedition.media;

import com.nordanex.ShanZhaiActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Manager {
	private static int files;

	/**
	 * type is ignored here, whereas MIDP uses it to choose the content type.
	 */
	public static Player createPlayer(InputStream in, String type) throws IOException, MediaException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			data.write(buf, 0, n);
		}
		if (data.size() == 0) {
			throw new MediaException("empty media stream");
		}
		File file = new File(ShanZhaiActivity.getInstance().getCacheDir(), "media" + (files++ % 4) + ".mid");
		try (FileOutputStream out = new FileOutputStream(file)) {
			data.writeTo(out);
		}
		return new AndroidPlayer(file.getPath());
	}

	private static class AndroidPlayer implements Player, android.media.MediaPlayer.OnCompletionListener {
		private final String path;
		private android.media.MediaPlayer mp;
		private int state = UNREALIZED;
		private int loops = 1, played;

		AndroidPlayer(String path) {
			this.path = path;
		}

		public void realize() throws MediaException {
			if (state != UNREALIZED) return;
			try {
				mp = new android.media.MediaPlayer();
				mp.setDataSource(path);
				mp.setOnCompletionListener(this);
			} catch (Exception e) {
				throw new MediaException(e.toString());
			}
			state = REALIZED;
		}

		public void prefetch() throws MediaException {
			realize();
			if (state != REALIZED) return;
			try {
				mp.prepare();
			} catch (Exception e) {
				throw new MediaException(e.toString());
			}
			state = PREFETCHED;
		}

		/** -1 loops for ever; N plays N times. */
		public void setLoopCount(int count) {
			// A count of 0 is stored and plays once, where MIDP throws IllegalArgumentException;
			// no IllegalStateException is raised for a started player either.
			loops = count;
			if (mp != null) mp.setLooping(count == -1);
		}

		public void start() throws MediaException {
			prefetch();
			if (state == STARTED) return;
			mp.start();
			state = STARTED;
		}

		public void stop() throws MediaException {
			if (state != STARTED) return;
			mp.pause();
			state = PREFETCHED;
		}

		public int getState() {
			return state;
		}

		public void close() {
			if (mp != null) mp.release();
			mp = null;
			state = CLOSED;
		}

		public void onCompletion(android.media.MediaPlayer player) {
			if (loops != -1 && ++played < loops) {
				player.seekTo(0);
				player.start();
			} else if (loops != -1) {
				played = 0;
				state = PREFETCHED;
			}
		}
	}
}
