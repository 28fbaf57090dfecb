// Stand-in for the app's backend server: makes the tiny media it serves (H.264 frames of raw PCM
// macroblocks in MPEG-TS segments and in an MP4, PNG pictures, an APK-shaped zip). No encoder needed.
package stand.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class Media {
    public static final int W = 64;
    public static final int H = 48;
    public static final int FPS = 1;

    private Media() {
    }

    /** Bits written MSB first, with Exp-Golomb codes. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur;
        int n;

        void u(int bits, long v) {
            for (int i = bits - 1; i >= 0; i--) bit((int) (v >> i) & 1);
        }

        void bit(int b) {
            cur = (cur << 1) | b;
            if (++n == 8) {
                out.write(cur);
                cur = 0;
                n = 0;
            }
        }

        void ue(long v) {
            long x = v + 1;
            int len = 64 - Long.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        void se(long v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) bit(0);
        }

        byte[] trailing() {
            bit(1);
            align();
            return out.toByteArray();
        }
    }

    static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xff) <= 3) {
                o.write(3);
                zeros = 0;
            }
            o.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return o.toByteArray();
    }

    static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);
        b.u(8, 0xC0);
        b.u(8, 10);
        b.ue(0);
        b.ue(0);
        b.ue(2);
        b.ue(1);
        b.u(1, 0);
        b.ue(W / 16 - 1);
        b.ue(H / 16 - 1);
        b.u(1, 1);
        b.u(1, 1);
        b.u(1, 0);
        b.u(1, 0);
        return nal(0x67, b.trailing());
    }

    static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(1, 0);
        b.ue(0);
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(2, 0);
        b.se(0);
        b.se(0);
        b.se(0);
        b.u(1, 1);
        b.u(1, 0);
        b.u(1, 0);
        return nal(0x68, b.trailing());
    }

    /** One IDR picture: a colour band that moves with the frame number, luma/chroma kept in 16..240. */
    static byte[] idr(int frame, int hue) {
        Bits b = new Bits();
        b.ue(0);
        b.ue(7);
        b.ue(0);
        b.u(4, 0);
        b.ue(frame % 2);
        b.u(1, 0);
        b.u(1, 0);
        b.se(0);
        b.ue(1);
        int mbw = W / 16;
        int mbs = mbw * (H / 16);
        for (int mb = 0; mb < mbs; mb++) {
            b.ue(25);
            b.align();
            int col = mb % mbw;
            int y = col == frame % mbw ? 200 : 60 + 20 * (mb / mbw);
            for (int i = 0; i < 256; i++) b.u(8, y);
            for (int i = 0; i < 64; i++) b.u(8, 16 + (hue * 37) % 224);
            for (int i = 0; i < 64; i++) b.u(8, 16 + (hue * 91) % 224);
        }
        return nal(0x65, b.trailing());
    }

    static void annexB(ByteArrayOutputStream o, byte[] nal) {
        o.writeBytes(new byte[]{0, 0, 0, 1});
        o.writeBytes(nal);
    }

    // ---- MPEG-TS ----

    static final int PMT_PID = 0x1000;
    static final int VIDEO_PID = 0x100;

    /** A TS segment of `frames` pictures starting at picture number `first`. */
    public static byte[] ts(long first, int frames, int hue) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        int[] cc = new int[2];
        o.writeBytes(section(0, psi(0x00, new byte[]{0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}), cc, 0));
        byte[] pmt = {(byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0, 0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0};
        o.writeBytes(section(PMT_PID, psi(0x02, pmt), cc, 0));
        int vcc = 0;
        for (int f = 0; f < frames; f++) {
            long pts = (first + f) * 90000L / FPS + 90000;
            ByteArrayOutputStream es = new ByteArrayOutputStream();
            annexB(es, new byte[]{0x09, (byte) 0xF0});
            annexB(es, sps());
            annexB(es, pps());
            annexB(es, idr((int) (first + f), hue));
            ByteArrayOutputStream pes = new ByteArrayOutputStream();
            pes.writeBytes(new byte[]{0, 0, 1, (byte) 0xE0, 0, 0, (byte) 0x80, (byte) 0x80, 5});
            pes.write((int) (0x21 | ((pts >> 29) & 0x0E)));
            pes.write((int) (pts >> 22));
            pes.write((int) (((pts >> 14) & 0xFE) | 1));
            pes.write((int) (pts >> 7));
            pes.write((int) (((pts << 1) & 0xFE) | 1));
            pes.writeBytes(es.toByteArray());
            byte[] data = pes.toByteArray();
            int pos = 0;
            boolean firstPacket = true;
            while (pos < data.length) {
                byte[] pkt = new byte[188];
                pkt[0] = 0x47;
                pkt[1] = (byte) ((firstPacket ? 0x40 : 0) | VIDEO_PID >> 8);
                pkt[2] = (byte) VIDEO_PID;
                int adapt = firstPacket ? 8 : 0;
                int room = 184 - adapt;
                int len = Math.min(room, data.length - pos);
                if (len < room) adapt = 184 - len;
                pkt[3] = (byte) ((adapt > 0 ? 0x30 : 0x10) | (vcc++ & 0x0F));
                int p = 4;
                if (adapt > 0) {
                    pkt[p++] = (byte) (adapt - 1);
                    if (adapt > 1) {
                        pkt[p++] = (byte) (firstPacket ? 0x50 : 0);
                        int fill = adapt - 2;
                        if (firstPacket) {
                            long pcr = pts - 9000;
                            pkt[p++] = (byte) (pcr >> 25);
                            pkt[p++] = (byte) (pcr >> 17);
                            pkt[p++] = (byte) (pcr >> 9);
                            pkt[p++] = (byte) (pcr >> 1);
                            pkt[p++] = (byte) ((pcr & 1) << 7 | 0x7E);
                            pkt[p++] = 0;
                            fill -= 6;
                        }
                        for (int i = 0; i < fill; i++) pkt[p++] = (byte) 0xFF;
                    }
                }
                System.arraycopy(data, pos, pkt, p, len);
                pos += len;
                firstPacket = false;
                o.writeBytes(pkt);
            }
        }
        return o.toByteArray();
    }

    static byte[] psi(int tableId, byte[] body) {
        int len = 5 + body.length + 4;
        byte[] s = new byte[3 + len];
        s[0] = (byte) tableId;
        s[1] = (byte) (0xB0 | len >> 8);
        s[2] = (byte) len;
        s[3] = 0;
        s[4] = 1;
        s[5] = (byte) 0xC1;
        s[6] = 0;
        s[7] = 0;
        System.arraycopy(body, 0, s, 8, body.length);
        int crc = crc32mpeg(s, s.length - 4);
        for (int i = 0; i < 4; i++) s[s.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
        return s;
    }

    static byte[] section(int pid, byte[] sec, int[] cc, int idx) {
        byte[] pkt = new byte[188];
        java.util.Arrays.fill(pkt, (byte) 0xFF);
        pkt[0] = 0x47;
        pkt[1] = (byte) (0x40 | pid >> 8);
        pkt[2] = (byte) pid;
        pkt[3] = (byte) (0x10 | (cc[idx]++ & 0x0F));
        pkt[4] = 0;
        System.arraycopy(sec, 0, pkt, 5, sec.length);
        return pkt;
    }

    static int crc32mpeg(byte[] d, int len) {
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (d[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }

    // ---- MP4 ----

    static byte[] box(String type, byte[]... parts) {
        int len = 8;
        for (byte[] p : parts) len += p.length;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        writeInt(o, len);
        o.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] p : parts) o.writeBytes(p);
        return o.toByteArray();
    }

    static void writeInt(ByteArrayOutputStream o, long v) {
        o.write((int) (v >> 24));
        o.write((int) (v >> 16));
        o.write((int) (v >> 8));
        o.write((int) v);
    }

    static byte[] ints(long... v) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (long x : v) writeInt(o, x);
        return o.toByteArray();
    }

    static byte[] zeros(int n) {
        return new byte[n];
    }

    static final long[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    /** An MP4 of `frames` pictures at FPS frames a second. */
    public static byte[] mp4(int frames, int hue) {
        List<byte[]> samples = new ArrayList<>();
        for (int f = 0; f < frames; f++) {
            byte[] n = idr(f, hue);
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            writeInt(s, n.length);
            s.writeBytes(n);
            samples.add(s.toByteArray());
        }
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(512), "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = moov(samples, frames, 0);
        moov = moov(samples, frames, ftyp.length + moov.length + 8);
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (byte[] s : samples) mdat.writeBytes(s);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(ftyp);
        o.writeBytes(moov);
        o.writeBytes(box("mdat", mdat.toByteArray()));
        return o.toByteArray();
    }

    static byte[] moov(List<byte[]> samples, int frames, long dataOffset) {
        long durMs = frames * 1000L / FPS;
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, durMs, 0x10000), new byte[]{1, 0, 0, 0}, zeros(8), ints(MATRIX), zeros(24), ints(2));
        byte[] tkhd = box("tkhd", ints(0x00000003, 0, 0, 1, 0, durMs), zeros(8), ints(0, 0), ints(MATRIX), ints((long) W << 16, (long) H << 16));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, FPS * 1000L, frames * 1000L), new byte[]{0x55, (byte) 0xC4, 0, 0});
        byte[] hdlr = box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), zeros(12), "video\0".getBytes(StandardCharsets.US_ASCII));
        byte[] vmhd = box("vmhd", ints(1), zeros(8));
        byte[] dinf = box("dinf", box("dref", ints(0, 1), box("url ", ints(1))));
        byte[] sps = sps();
        byte[] pps = pps();
        ByteArrayOutputStream avcc = new ByteArrayOutputStream();
        avcc.writeBytes(new byte[]{1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1, (byte) (sps.length >> 8), (byte) sps.length});
        avcc.writeBytes(sps);
        avcc.writeBytes(new byte[]{1, (byte) (pps.length >> 8), (byte) pps.length});
        avcc.writeBytes(pps);
        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        entry.writeBytes(zeros(6));
        entry.writeBytes(new byte[]{0, 1});
        entry.writeBytes(zeros(16));
        entry.writeBytes(new byte[]{0, (byte) W, 0, (byte) H});
        entry.writeBytes(ints(0x00480000, 0x00480000, 0));
        entry.writeBytes(new byte[]{0, 1});
        entry.writeBytes(zeros(32));
        entry.writeBytes(new byte[]{0, 0x18, (byte) 0xFF, (byte) 0xFF});
        entry.writeBytes(box("avcC", avcc.toByteArray()));
        byte[] stsd = box("stsd", ints(0, 1), box("avc1", entry.toByteArray()));
        byte[] stts = box("stts", ints(0, 1, frames, 1000));
        byte[] stsc = box("stsc", ints(0, 1, 1, frames, 1));
        ByteArrayOutputStream sz = new ByteArrayOutputStream();
        writeInt(sz, 0);
        writeInt(sz, 0);
        writeInt(sz, frames);
        for (byte[] s : samples) writeInt(sz, s.length);
        byte[] stsz = box("stsz", sz.toByteArray());
        byte[] stco = box("stco", ints(0, 1, dataOffset));
        byte[] stbl = box("stbl", stsd, stts, stsc, stsz, stco);
        byte[] minf = box("minf", vmhd, dinf, stbl);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
        return box("moov", mvhd, trak);
    }

    // ---- pictures and packages ----

    public static byte[] png(String key, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        CRC32 crc = new CRC32();
        crc.update(key.getBytes(StandardCharsets.UTF_8));
        g.setColor(Color.getHSBColor((crc.getValue() % 360) / 360f, 0.5f, 0.8f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 4, h / 4, w / 2, h / 8);
        g.dispose();
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            return o.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A zip with the shape of an APK (a manifest entry naming the version); not installable. */
    public static byte[] apk(String name, String version) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(o)) {
                ZipEntry e = new ZipEntry("META-INF/MANIFEST.MF");
                e.setTime(0);
                z.putNextEntry(e);
                z.write(("Manifest-Version: 1.0\nName: " + name + "\nVersion: " + version + "\nNote: stand-in package from the test server\n")
                        .getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return o.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
