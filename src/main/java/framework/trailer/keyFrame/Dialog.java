/*
 * Special frame holding an NPC id, a face index and text, read after the frame number, that opens
 * a message box with them when executed.
 */
package framework.trailer.keyFrame;

import framework.script.ScFuncLib;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 对话帧：打开对话框，影片等到对话框关闭再继续
 */
public class Dialog extends SpecialFrame {
	private int npcId;
	private int face;
	private String text;

	public void read(DataInputStream din) throws IOException {
		super.read(din);
		npcId = din.readShort();
		face = din.readShort();
		text = din.readUTF();
	}

	public void execute() {
		ScFuncLib.showMsgBox(null, npcId, face, text);
	}
}
