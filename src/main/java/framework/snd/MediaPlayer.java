/*
 * Wraps a MIDP Player for a MIDI resource under /rpg/sound/. Both constructors create, realize and
 * prefetch the player, so play only has to start it. A failure is logged and may leave no player,
 * after which play and stop do nothing.
 */
package framework.snd;

import framework.SimpleGame;
import framework.SubSys;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MediaPlayer {

	private Player sound;
	/**
	 * Read only by the one-argument constructor, so it must be set before creating the player it
	 * should affect.
	 */
	private static boolean loopPlay = false;

	public static void setPlayBackLoop(boolean isLoop) {
		loopPlay = isLoop;
	}

	/**
	 * The name is used as given, with no extension added; a null name yields a player that never
	 * sounds.
	 */
	public MediaPlayer(String fileName) {
		if (fileName != null) {
			String tempName = "/rpg/sound/" + fileName ;
			DataInputStream dataInputStream = Tool.getDataInputStream(tempName);
			try {
				sound = Manager.createPlayer(dataInputStream, "audio/midi");
				sound.realize();
				sound.prefetch();
				if (loopPlay)
					sound.setLoopCount(-1);
				else
					sound.setLoopCount(1);
			} catch (Exception e) {
				CatLog.printError(e);
			}
		}
	}

	public static MediaPlayer getMediaPlayer(SimpleGame instance,
			SubSys subSys, String fileName) {
		return new MediaPlayer(fileName);
	}

	public static MediaPlayer getMediaPlayer(SimpleGame instance,
			SubSys subSys, String fileName, int count) {
		return new MediaPlayer(fileName, count);
	}

	/**
	 * Adds .mid to the name; count goes to setLoopCount, where -1 loops without end.
	 */
	public MediaPlayer(String fileName, int count) {
		String tempName = "/rpg/sound/" + fileName + ".mid";
		DataInputStream dataInputStream = Tool.getDataInputStream(tempName);
		try {
			sound = Manager.createPlayer(dataInputStream, "audio/midi");
			sound.realize();
			sound.prefetch();
			sound.setLoopCount(count);

		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public void stop() {
		if (sound != null && sound.getState() == Player.STARTED) {
			try {
				sound.stop();
			} catch (MediaException e) {
				CatLog.printError(e);
			}
		}
	}

	public void play() {
		if (sound != null) {
			try {
				sound.start();
			} catch (MediaException e) {
				CatLog.printError(e);
			}
		}
	}

	/**
	 * Nulling the field turns later calls into no-ops.
	 */
	public void release() {
		if (sound != null) {
			sound.close();
			sound = null;
		}
	}

}
