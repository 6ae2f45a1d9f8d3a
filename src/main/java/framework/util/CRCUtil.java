/*
 * Computes a CRC-32 over a byte range with java.util.zip and returns it as an int.
 */
package framework.util;

import java.util.zip.CRC32;

/**
 * PNG 数据块的 CRC 校验
 */
public class CRCUtil {
	public static int checksum(byte[] b, int off, int len) {
		CRC32 crc = new CRC32();
		crc.update(b, off, len);
		// The cast keeps the low 32 bits, so checksums above 0x7fffffff come out negative.
		return (int) crc.getValue();
	}
}
