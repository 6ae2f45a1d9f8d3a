/*
 * Rebuilds an indexed-colour PNG in memory from two resource files. The palette file (.p) holds a
 * first byte, a palette size, a bit depth and one or more palettes; the image file (.i) holds
 * 4-byte width and height, a transparency flag and the compressed pixel data. The static createImg
 * helpers make a fresh instance per image, loadPngData fills its fields, and writePngData then
 * emits the signature and the IHDR, PLTE, optional tRNS, IDAT and IEND chunks, with CRCs from
 * CRCUtil. When the first palette byte can't be read, the .i path is loaded directly with
 * Image.createImage.
 */
package framework.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * 从调色板文件(.p)和图像数据文件(.i)读入，重新组装成PNG图片
 */
public class ImageGroup {

    /**
     * PNG file signature; -119 is 0x89 as a signed byte.
     */
    public static final byte[] PNG = {-119, 'P', 'N', 'G', 13, 10, 26, 10};

    /**
     * IHDR chunk length (13) and type; the static block fills in these bytes.
     */
    public static final byte[] IHDR = new byte[8];

    /**
     * The four IHDR fields after bit depth: colour type 3 (palette), then compression, filter and
     * interlace, all 0.
     */
    public static final byte[] INFO = new byte[4];

    /**
     * Complete empty IEND chunk, with its constant CRC included.
     */
    public static final byte[] IEND = new byte[]{0, 0, 0, 0, 'I', 'E', 'N', 'D',
            -82, 'B', '`', -126};

    static {
        IHDR[3] = 0xD;
        IHDR[4] = 'I';
        IHDR[5] = 'H';
        IHDR[6] = 'D';
        IHDR[7] = 'R';

        INFO[0] = 3;
    }

    /**
     * Within this class, sum is only tested against -1 to choose between rebuilding the PNG and
     * loading the .i file directly.
     */
    public int sum;
    public int IHDR_CHECKSUM;

    public byte[] width;
    public byte[] height;
    public byte depth;

    public int pletSum;
    public byte[] PLTE_HEAD = new byte[]{'P', 'L', 'T', 'E'};
    public byte[] PLTE_DATA;
    public int PLTE_LEN;
    public int PLTE_CHECKSUM;

    public boolean withTRNS;
    /**
     * Prebuilt tRNS chunk with length 1 and CRC, giving palette entry 0 an alpha of 0.
     */
    public byte[] tRNS = new byte[]{0, 0, 0, 1, 't', 'R', 'N', 'S', 0, 0x40,
            -26, -40, 102};

    public byte[] IDAT_HEAD = new byte[]{'I', 'D', 'A', 'T'};
    public int IDAT_LEN;
    public byte[] IDAT_DATA;
    public int IDAT_CHECKSUM;

    protected static Image createImg(String path) {
        Image image;
        try {
            // Index 0 selects the first palette in the .p file.
            image = new ImageGroup().createImg(path + ".p", 0, path + ".i");
        } catch (IOException e) {
            System.out.println("error loading " + path);
            CatLog.printError(e);
            image = null;
        }
        return image;
    }

    protected static Image createImg(String path, int index) {
        Image image;
        try {
            image = new ImageGroup().createImg(path + ".p", index, path + ".i");
        } catch (IOException e) {
            System.out.println("error loading " + path);
            CatLog.printError(e);
            image = null;
        }
        return image;
    }

    private Image createImg(String plat, int index, String idat)
            throws IOException {
        loadPngData(plat, index, idat);
        Image img;
        // A -1 here means the palette stream gave no first byte, so the .i data is loaded as an
        // ordinary image file.
        if (sum == -1) {
            img = Image.createImage(idat);
        } else {
            ByteArrayOutputStream bou = new ByteArrayOutputStream();
            DataOutputStream dou = new DataOutputStream(bou);
            writePngData(dou);
            dou.flush();
            byte[] b = bou.toByteArray();
            img = Image.createImage(b, 0, b.length);
        }
        return img;
    }

    private void loadPngData(String plat, String idat) throws IOException {
        loadPngData(plat, 0, idat);
    }

    private void loadPngData(String plat, int index, String idat)
            throws IOException {
        try (DataInputStream din = Tool.getDataInputStream(plat)) {
            try {
                // Any failure reading the first byte, such as an empty file, sets -1 and returns
                // before any other field is filled.
                sum = din.readByte();
            } catch (Exception e) {
                sum = -1;
                return;
            }
            pletSum = din.readUnsignedByte();
            depth = din.readByte();
            // Each palette entry is 3 bytes of RGB. With 16 entries a palette is 48 bytes, so
            // index 2 skips 96 bytes to reach the third palette.
            PLTE_LEN = pletSum * 3;
            din.skip(PLTE_LEN * index);
            PLTE_DATA = new byte[PLTE_LEN];
            din.readFully(PLTE_DATA);
        }

        try (DataInputStream din = Tool.getDataInputStream(idat)) {
            width = new byte[4];
            din.readFully(width);
            height = new byte[4];
            din.readFully(height);
            withTRNS = din.readBoolean();
            // Takes available() as the size of the rest of the stream and reads it all as IDAT
            // payload.
            IDAT_LEN = din.available();
            IDAT_DATA = new byte[IDAT_LEN];
            din.readFully(IDAT_DATA);
        }
    }

    /**
     * Chunks must be written in this order. Each CRC covers the chunk type and data but not the
     * length field.
     */
    private void writePngData(DataOutputStream dou) throws IOException {
        dou.write(PNG);
        dou.write(IHDR);
        dou.write(width);
        dou.write(height);
        dou.writeByte(depth);
        dou.write(INFO);
        // 17 bytes: the 4-byte chunk type plus 13 bytes of header data.
        byte[] b = new byte[17];
        System.arraycopy(IHDR, 4, b, 0, 4);
        System.arraycopy(width, 0, b, 4, 4);
        System.arraycopy(height, 0, b, 8, 4);
        b[12] = depth;
        System.arraycopy(INFO, 0, b, 13, 4);
        IHDR_CHECKSUM = CRCUtil.checksum(b, 0, b.length);
        dou.writeInt(IHDR_CHECKSUM);

        dou.writeInt(PLTE_LEN);
        dou.write(PLTE_HEAD);
        dou.write(PLTE_DATA);
        b = new byte[PLTE_DATA.length + 4];
        System.arraycopy(PLTE_HEAD, 0, b, 0, 4);
        System.arraycopy(PLTE_DATA, 0, b, 4, PLTE_DATA.length);
        PLTE_CHECKSUM = CRCUtil.checksum(b, 0, b.length);
        dou.writeInt(PLTE_CHECKSUM);

        if (withTRNS) {
            dou.write(tRNS);
        }

        dou.writeInt(IDAT_LEN);
        dou.write(IDAT_HEAD);
        dou.write(IDAT_DATA);
        b = new byte[IDAT_DATA.length + 4];
        System.arraycopy(IDAT_HEAD, 0, b, 0, 4);
        System.arraycopy(IDAT_DATA, 0, b, 4, IDAT_DATA.length);
        IDAT_CHECKSUM = CRCUtil.checksum(b, 0, b.length);
        dou.writeInt(IDAT_CHECKSUM);
        dou.write(IEND);
    }
}
