/*
 * Writes a header and two key frames with DataOutputStream and lets TrailerCamera.read parse them,
 * with null as the second argument. The test then checks the interpolated point, the held end
 * point, the height and the frame rate the camera reports.
 */
package framework.trailer;

import static org.junit.Assert.assertEquals;

import framework.util.Point;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * A key-framed camera moves linearly between its key points and holds the last one.
 */
public class CameraTest {
	@Test
	public void trailerCameraInterpolatesBetweenKeyFrames() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(0); out.writeShort(30); out.writeByte(100); out.writeByte(50); out.writeShort(0);
		out.writeShort(2);
		out.writeShort(0); out.writeShort(0); out.writeShort(0); out.writeShort(40);
		out.writeShort(10); out.writeShort(0); out.writeShort(100); out.writeShort(90);
		TrailerCamera cam = new TrailerCamera();
		cam.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
		// Read as a time followed by x and y in the last two shorts of each frame, time 3 of 10
		// gives x = 0 + 100*3/10 = 30 and y = 40 + 50*3/10 = 55. Time 25 lies past the last frame,
		// so x holds at 100.
		Point p = cam.getLoc(3);
		assertEquals(30, p.x);
		assertEquals(55, p.y);
		assertEquals(100, cam.getLoc(25).x);
		assertEquals(50, cam.height);
		assertEquals(20, cam.getFps(3));
	}
}
