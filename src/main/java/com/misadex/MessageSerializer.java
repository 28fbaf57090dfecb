/*
 * Wire adapter that reads and writes a MediaInfoMessage as a length-delimited protobuf message
 * whose eighteen fields, tags 1 through 18, are all strings. decode walks the tags in turn. It
 * keeps any tag it does not know by re-encoding it into a buffer, so those bytes end up in the
 * message's unknownFields. encode and encodedSize write the eighteen strings in tag order, then
 * those unknown bytes unchanged. encodedSize must match what encode writes, so any field added to
 * one must also be added to the other and to decode.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;

public final class MessageSerializer extends ProtoAdapter {

    public MessageSerializer() {
        super(FieldEncoding.LENGTH_DELIMITED, MediaInfoMessage.class);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // Stays empty unless at least one unknown tag is seen, in which case the buffer's contents
        // replace it.
        ByteString unknownFields = ByteString.EMPTY;
        // The token from beginMessage must be passed back to endMessage once nextTag reports the
        // end of the message.
        long protoStart = reader.beginMessage();
        // The writer and buffer are created only on the first unknown tag, so a message with only
        // known tags allocates neither.
        ProtoWriter protoWriter = null;
        Buffer buffer = null;
        String videoRotate = null;
        String videoCodec = null;
        String photoWidth = null;
        String protoType = null;
        String photoHeight = null;
        String displayHeight = null;
        String videoDuration = null;
        String bitmapData = null;
        String videoUrl = null;
        String peopleCount = null;
        String cropRight = null;
        String cropBottom = null;
        String centerY = null;
        String visibility = null;
        String cropLeft = null;
        String contentLength = null;
        String id = null;
        String cropTop = null;
        // Each pass handles one tag, and a repeated known tag overwrites the earlier value, so the
        // last occurrence wins.
        while (true) {
            // nextTag returns -1 after the last field of this message, which leads to the return
            // below.
            int fieldNumber = reader.nextTag();
            switch (fieldNumber) {
                case -1:
                    reader.endMessage(protoStart);
                    // With no buffer, no unknown tag was seen and unknownFields is still the empty
                    // ByteString; otherwise the buffered bytes become the unknown fields. Any
                    // field that never appeared stays null in the result.
                    if (buffer == null) {
                        return new MediaInfoMessage(videoRotate, videoCodec, photoWidth, protoType, photoHeight, displayHeight, videoDuration, bitmapData, videoUrl, peopleCount, cropRight, cropBottom, centerY, visibility, cropLeft, contentLength, id, cropTop, unknownFields);
                    }
                    return new MediaInfoMessage(videoRotate, videoCodec, photoWidth, protoType, photoHeight, displayHeight, videoDuration, bitmapData, videoUrl, peopleCount, cropRight, cropBottom, centerY, visibility, cropLeft, contentLength, id, cropTop, buffer.readByteString());
                case 1:
                    videoRotate = (String) STRING.decode(reader);
                    break;
                case 2:
                    videoCodec = (String) STRING.decode(reader);
                    break;
                case 3:
                    photoWidth = (String) STRING.decode(reader);
                    break;
                case 4:
                    protoType = (String) STRING.decode(reader);
                    break;
                case 5:
                    photoHeight = (String) STRING.decode(reader);
                    break;
                case 6:
                    displayHeight = (String) STRING.decode(reader);
                    break;
                case 7:
                    videoDuration = (String) STRING.decode(reader);
                    break;
                case 8:
                    bitmapData = (String) STRING.decode(reader);
                    break;
                case 9:
                    videoUrl = (String) STRING.decode(reader);
                    break;
                case 10:
                    peopleCount = (String) STRING.decode(reader);
                    break;
                case 11:
                    cropRight = (String) STRING.decode(reader);
                    break;
                case 12:
                    cropBottom = (String) STRING.decode(reader);
                    break;
                case 13:
                    centerY = (String) STRING.decode(reader);
                    break;
                case 14:
                    visibility = (String) STRING.decode(reader);
                    break;
                case 15:
                    cropLeft = (String) STRING.decode(reader);
                    break;
                case 16:
                    contentLength = (String) STRING.decode(reader);
                    break;
                case 17:
                    id = (String) STRING.decode(reader);
                    break;
                case 18:
                    cropTop = (String) STRING.decode(reader);
                    break;
                default:
                    // Reads the value of an unknown tag with the raw adapter for its wire type, so
                    // it can later be written back with the same tag and encoding.
                    FieldEncoding wireType = reader.peekFieldEncoding();
                    Object fieldValue = wireType.rawProtoAdapter().decode(reader);

                    // On the first unknown tag this block sets up the buffer and writer. It copies
                    // in the unknown bytes gathered so far, which at this point is the empty
                    // ByteString, then resets the local value.
                    if (protoWriter == null) {
                        buffer = new Buffer();
                        protoWriter = new ProtoWriter(buffer);

                        try {
                            // the writer does not declare IOException; this keeps the handler valid
                            if (false) {
                                throw (IOException) null;
                            }
                            protoWriter.writeBytes(unknownFields);
                        } catch (IOException e) {
                            // Writing into an in-memory okio Buffer does no real I/O, so an
                            // IOException here is treated as impossible and raised as an
                            // AssertionError.
                            throw new AssertionError();
                        }
                        unknownFields = ByteString.EMPTY;
                    }

                    // Re-encodes the unknown value under its original tag number, appending it
                    // after earlier unknown fields so their order is kept.
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((ProtoAdapter) wireType.rawProtoAdapter()).encodeWithTag(protoWriter, fieldNumber, fieldValue);
                    } catch (IOException e) {
                        throw new AssertionError();
                    }
            }
        }
    }

    /**
     * Sums the tagged size of each of the eighteen string fields plus the byte length of the kept
     * unknown fields; Wire counts a null value as size zero, so absent fields add nothing.
     */
    @Override
    public final int encodedSize(Object value) {
        MediaInfoMessage message = (MediaInfoMessage) value;
        return STRING.encodedSizeWithTag(1, message.videoRotate) +
                STRING.encodedSizeWithTag(2, message.videoCodec) +
                STRING.encodedSizeWithTag(3, message.photoWidth) +
                STRING.encodedSizeWithTag(4, message.protoType) +
                STRING.encodedSizeWithTag(5, message.photoHeight) +
                STRING.encodedSizeWithTag(6, message.displayHeight) +
                STRING.encodedSizeWithTag(7, message.videoDuration) +
                STRING.encodedSizeWithTag(8, message.bitmapData) +
                STRING.encodedSizeWithTag(9, message.videoUrl) +
                STRING.encodedSizeWithTag(10, message.peopleCount) +
                STRING.encodedSizeWithTag(11, message.cropRight) +
                STRING.encodedSizeWithTag(12, message.cropBottom) +
                STRING.encodedSizeWithTag(13, message.centerY) +
                STRING.encodedSizeWithTag(14, message.visibility) +
                STRING.encodedSizeWithTag(15, message.cropLeft) +
                STRING.encodedSizeWithTag(16, message.contentLength) +
                STRING.encodedSizeWithTag(17, message.id) +
                STRING.encodedSizeWithTag(18, message.cropTop) +
                message.unknownFields().size();
    }

    /**
     * Writes known fields in tag order 1 to 18, skipping nulls as Wire does, then appends the
     * unknown bytes as one raw block, so decoding this output brings those unknown fields back in
     * their original order.
     */
    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        MediaInfoMessage message = (MediaInfoMessage) value;
        STRING.encodeWithTag(writer, 1, message.videoRotate);
        STRING.encodeWithTag(writer, 2, message.videoCodec);
        STRING.encodeWithTag(writer, 3, message.photoWidth);
        STRING.encodeWithTag(writer, 4, message.protoType);
        STRING.encodeWithTag(writer, 5, message.photoHeight);
        STRING.encodeWithTag(writer, 6, message.displayHeight);
        STRING.encodeWithTag(writer, 7, message.videoDuration);
        STRING.encodeWithTag(writer, 8, message.bitmapData);
        STRING.encodeWithTag(writer, 9, message.videoUrl);
        STRING.encodeWithTag(writer, 10, message.peopleCount);
        STRING.encodeWithTag(writer, 11, message.cropRight);
        STRING.encodeWithTag(writer, 12, message.cropBottom);
        STRING.encodeWithTag(writer, 13, message.centerY);
        STRING.encodeWithTag(writer, 14, message.visibility);
        STRING.encodeWithTag(writer, 15, message.cropLeft);
        STRING.encodeWithTag(writer, 16, message.contentLength);
        STRING.encodeWithTag(writer, 17, message.id);
        STRING.encodeWithTag(writer, 18, message.cropTop);
        writer.writeBytes(message.unknownFields());
    }
}
