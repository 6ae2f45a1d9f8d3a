/*
 * Draws a red-and-blue 10x4 image onto a white 40x40 mutable image and reads the bitmap's pixels
 * to check transforms, anchoring, opaque colour and clipping. The second test writes, rewrites and
 * deletes a record store, and reads it back after the GameDriver's controller recreates the
 * activity.
 */
package com.nordanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The J2ME rules the game's drawing and saves rest on: anchors, transforms, clip, opaque colours,
 * record ids, records that outlive the activity, and missing stores.
 */
@RunWith(GameTestRunner.class)
public class PlatformRulesTest {
	/**
	 * Full-alpha ARGB values, because Bitmap.getPixel returns the alpha byte too; WHITE is the
	 * fill a new mutable image starts with.
	 */
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

	/** A 10x4 image: red left half, blue right half. */
	private static Image halves() {
		// Index i falls in column i % 10, so columns 0..4 of every row are red and columns 5..9
		// are blue.
		int[] px = new int[40];
		for (int i = 0; i < px.length; i++) px[i] = i % 10 < 5 ? RED : BLUE;
		return Image.createRGBImage(px, 10, 4, false);
	}

	@Test
	public void anchorsTransformsClipAndColour() {
		Image canvas = Image.createImage(40, 40);
		Graphics g = canvas.getGraphics();
		// Transform 2 mirrors without turning in the stub's tables, so blue lands at x 0..4 and
		// red at x 5..9.
		g.drawRegion(halves(), 0, 0, 10, 4, 2, 0, 0, Graphics.TOP | Graphics.LEFT);
		assertEquals(BLUE, canvas.bitmap.getPixel(1, 1));
		assertEquals(RED, canvas.bitmap.getPixel(8, 1));
		// rotated a quarter turn the region stands 4 wide and 10 high, anchored at its bottom right
		g.drawRegion(halves(), 0, 0, 10, 4, 5, 40, 40, Graphics.BOTTOM | Graphics.RIGHT);
		// Anchoring subtracts the turned 4x10 size from 40,40, so the region covers x 36..39 and y
		// 30..39. The clockwise turn puts red on rows 30..34 and blue below them, and x 35 stays
		// white.
		assertEquals(RED, canvas.bitmap.getPixel(37, 31));
		assertEquals(BLUE, canvas.bitmap.getPixel(37, 38));
		assertEquals(WHITE, canvas.bitmap.getPixel(35, 31));

		// The alpha byte of 00 is overridden, because setColor ORs in 0xFF000000.
		g.setColor(0x00123456);
		assertEquals(0xFF123456, g.fillPaint.getColor());
		// setClip replaces the clip rather than intersecting it, so only x 10..14, y 20..24 is
		// filled.
		g.setClip(0, 20, 5, 5);
		g.setClip(10, 20, 5, 5);
		g.fillRect(0, 0, 40, 40);
		assertEquals(WHITE, canvas.bitmap.getPixel(2, 22));
		assertEquals(0xFF123456, canvas.bitmap.getPixel(12, 22));
		// Intersecting with x 12..52 leaves x 12..15, which is width 3; y keeps 20..25.
		g.clipRect(12, 0, 40, 40);
		assertArrayEquals(new int[] {12, 20, 3, 5}, new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
		// The clip stays in canvas coordinates, so after translating by 2 it reads back as 12 - 2
		// = 10.
		g.translate(2, 2);
		assertEquals(10, g.getClipX());
	}

	@Test
	public void recordIdsAndMissingStores() throws Exception {
		GameDriver game = new GameDriver();
		try {
			RecordStore.openRecordStore("t", false);
			fail();
		} catch (RecordStoreNotFoundException e) {
		}
		RecordStore rs = RecordStore.openRecordStore("t", true);
		// Only bytes {2, 3} are stored, and ids start at 1.
		assertEquals(1, rs.addRecord(new byte[] {1, 2, 3}, 1, 2));
		assertEquals(2, rs.addRecord(new byte[] {4}, 0, 1));
		rs.setRecord(1, new byte[] {9}, 0, 1);
		game.controller.recreate();
		assertArrayEquals(new byte[] {9}, RecordStore.openRecordStore("t", false).getRecord(1));
		try {
			rs.getRecord(3);
			fail();
		} catch (RecordStoreException e) {
		}
		RecordStore.deleteRecordStore("t");
		try {
			RecordStore.openRecordStore("t", false);
			fail();
		} catch (RecordStoreNotFoundException e) {
		}
	}
}
