/*
 * Part of the back-end stand-in (see StubServer): writes the small media files it serves.
 * A video is an MP4 container holding only ftyp, moov/mvhd (timescale 1000, duration = the
 * entry's Length) and an mdat of filler bytes; a poster or channel image is a solid-colour PNG.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class MediaFiles {
    private MediaFiles() {
    }

    /** "00:01:25" or "01:25" to seconds. */
    static int seconds(String length) {
        int s = 0;
        for (String part : length.split(":"))
            s = s * 60 + Integer.parseInt(part.trim());
        return s;
    }

    static byte[] mp4(int seconds, int filler) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isommp41");
        out.writeInt(8 + 108);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);          // version 0, flags
        out.writeInt(0);          // creation time
        out.writeInt(0);          // modification time
        out.writeInt(1000);       // timescale
        out.writeInt(seconds * 1000); // duration
        out.writeInt(0x00010000); // rate 1.0
        out.writeShort(0x0100);   // volume 1.0
        out.write(new byte[10]);  // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix)
            out.writeInt(m);
        out.write(new byte[24]);  // pre_defined
        out.writeInt(2);          // next track id
        out.writeInt(8 + filler);
        out.writeBytes("mdat");
        out.write(new byte[filler]);
        return bytes.toByteArray();
    }

    /** A w x h PNG in one colour picked from a fixed palette by index. */
    static byte[] png(int w, int h, int index) throws IOException {
        int[] palette = {0x3F51B5, 0xE91E63, 0x009688, 0xFF9800, 0x795548, 0x9C27B0, 0x4CAF50, 0x607D8B, 0xF44336, 0x2196F3};
        int rgb = palette[Math.abs(index) % palette.length];
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int p = y * (w * 3 + 1) + 1 + x * 3;
                raw[p] = (byte) (rgb >> 16);
                raw[p + 1] = (byte) (rgb >> 8);
                raw[p + 2] = (byte) rgb;
            }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished())
            z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
