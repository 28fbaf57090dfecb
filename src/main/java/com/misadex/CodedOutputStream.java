/*
 * Abstract base for a protobuf-style output writer. Its static helpers work out encoded sizes of
 * varints, strings and nested messages, so a caller can size a byte array exactly before writing.
 * Subclasses write tagged values into that space, and newInstance returns the array-backed writer.
 * After writing, checkNoSpaceLeft confirms the precomputed size was used in full.
 */
package com.misadex;

import com.google.android.gms.internal.cast.zzrm;
import com.google.android.gms.internal.cast.zzrs;
import com.google.android.gms.internal.cast.zzve;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CodedOutputStream extends AbstractOutput {
    public static final int DEFAULT_VALUE;
    public static final boolean UNSAFE_AVAILABLE;
    public static final Logger logger;
    public CodedOutputWriter writer;

    public static int computeInt32SizeNoTag(int i) {
        // A negative int32 is sign-extended to 64 bits on the wire, so it takes 10 bytes; e.g. -1
        // gives 10 and 300 gives 2.
        return i >= 0 ? computeVarint32SizeNoTag(i) : 10;
    }

    public static int computeMessageSize(MessageLite messageLite, MessageSchema messageSchema) {
        int size = ((AbstractMessageLite) messageLite).getSerializedSize(messageSchema);
        // A nested message is written as a varint length followed by its bytes; e.g. a 200-byte
        // body costs 2 + 200 = 202.
        return computeVarint32SizeNoTag(size) + size;
    }

    public static int computeStringSize(String str) {
        int length;
        try {
            // If encodedLength throws zzve, the length comes from String.getBytes with the same
            // charset that writeStringNoTag uses, so the computed size matches what that path
            // writes.
            length = Utf8Checker.encodedLength(str);
        } catch (zzve unused) {
            length = str.getBytes(ProtoUtil.utf8).length;
        }
        return computeVarint32SizeNoTag(length) + length;
    }

    public static int computeVarint32SizeNoTag(int i) {
        // Each varint byte carries 7 bits, so the masks test for bits above 7, 14, 21 and 28; e.g.
        // 127 gives 1, 128 gives 2, 16384 gives 3, and any negative value gives 5.
        int i2 = (i & -128) == 0 ? 1 : (-16384 & i) == 0 ? 2 : (-2097152 & i) == 0 ? 3 : (-268435456 & i) == 0 ? 4 : 5;
        return i2;
    }

    /**
     * Values below 128 take 1 byte and negatives take 10. Otherwise the size is narrowed in steps:
     * bits above 35 shift the value by 28 and start the count at 6, else it starts at 2, then it
     * adds 2 for bits above 21 and 1 for bits above 14. For example, 2^40 shifts to 2^12 and stays
     * 6, which is ceil(41/7).
     */
    public static int computeVarint64SizeNoTag(long j) {
        int i;
        if ((j & -128) == 0) {
            return 1;
        }
        if (j < 0) {
            return 10;
        }
        if ((-34359738368L & j) != 0) {
            j >>>= 28;
            i = 6;
        } else {
            i = 2;
        }
        if ((j & -2097152) != 0) {
            i += 2;
            j >>>= 14;
        }
        if ((j & -16384) != 0) {
            i++;
        }
        return i;
    }

    public static CodedOutputStream newInstance(byte[] bArr, int i, int i2) {
        return new ArrayCodedOutput(bArr, i, i2);
    }

    /**
     * Meant to be called after writing into a buffer sized by the compute helpers; any space left
     * means fewer bytes were written than were counted.
     */
    public final void checkNoSpaceLeft() {
        if (spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    public abstract int spaceLeft();

    public abstract void writeBool(int i, boolean z) throws IOException;

    public abstract void writeBytes(int i, zzrm zzrm) throws IOException;

    public abstract void writeFixed32(int i, int i2) throws IOException;

    public abstract void writeFixed64(int i, long j) throws IOException;

    public abstract void writeFixed64NoTag(long j) throws IOException;

    public abstract void writeInt32(int i, int i2) throws IOException;

    public abstract void writeInt64(int i, long j) throws IOException;

    public abstract void writeRawByte(byte b) throws IOException;

    public abstract void writeRawBytes(byte[] bArr, int i, int i2) throws IOException;

    public abstract void writeRawLittleEndian32(int i) throws IOException;

    public abstract void writeRawVarint32(int i) throws IOException;

    public abstract void writeSFixed32(int i, int i2) throws IOException;

    public abstract void writeString(int i, String str) throws IOException;

    public abstract void writeUInt32(int i, int i2) throws IOException;

    public abstract void writeUInt32NoTag(int i) throws IOException;

    public abstract void writeUInt64NoTag(long j) throws IOException;

    static {
        DEFAULT_VALUE = 0;
        Class<CodedOutputStream> cls = CodedOutputStream.class;
        logger = Logger.getLogger(cls.getName());
        // Captured once at class load; isUnsafeAvailable reports this fixed value.
        UNSAFE_AVAILABLE = UnsafeUtil.hasUnsafe();
    }

    public CodedOutputStream() {
    }

    public CodedOutputStream(CodedOutputMarker marker) {
    }

    @Deprecated
    public static int computeGroupSize(int i, MessageLite messageLite, MessageSchema messageSchema) {
        // The field number is shifted left by 3 to form the tag. Start and end tags are counted as
        // the same size, so the tag size is added twice, plus the message body.
        int computeVarint32SizeNoTag = computeVarint32SizeNoTag(i << 3);
        int size = ((AbstractMessageLite) messageLite).getSerializedSize(messageSchema);
        return computeVarint32SizeNoTag + computeVarint32SizeNoTag + size;
    }

    public static boolean isUnsafeAvailable() {
        return UNSAFE_AVAILABLE;
    }

    /**
     * Logs the warning, then writes a varint length followed by the raw bytes of String.getBytes.
     * An IndexOutOfBoundsException from the writes is rethrown wrapped in zzrs.
     */
    public final void writeStringNoTag(String str, zzve error) throws IOException {
        Logger logger2 = logger;
        logger2.logp(Level.WARNING, "com.google.protobuf.CodedOutputStream", "inefficientWriteStringNoTag", "Converting ill-formed UTF-16. Your Protocol Buffer will not round trip correctly!", error);
        byte[] bytes = str.getBytes(ProtoUtil.utf8);
        try {
            int length = bytes.length;
            writeUInt32NoTag(length);
            writeRawBytes(bytes, 0, length);
        } catch (IndexOutOfBoundsException e) {
            throw new zzrs(e);
        }
    }
}
