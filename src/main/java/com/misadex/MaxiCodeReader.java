package com.misadex;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * 对MaxiCodes进行解码。
 *                                                             <br/>
 * 首要表达式:Null                                                               <br/>
 * 待处理表达式:Null                                              <br/>
 * 关联类:Null                                       <br/>
 */
public final class MaxiCodeReader implements Reader {

    /**
     * Fixed sampling grid of 30 columns by 33 rows, so the matrix passed to the decoder has this
     * size whatever the image size.
     */
    private static final int MATRIX_WIDTH = 30;
    private static final int MATRIX_HEIGHT = 33;
    /**
     * One shared empty array, because results carry no point locations.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    public final Decoder decoder = new Decoder();

    /**
     * Locates and decodes a MaxiCode in an image.
     *
     * @return the decoded result of the MaxiCode
     * @throws NotFoundException       if a MaxiCode cannot be found
     * @throws FormatException         if a MaxiCode cannot be decoded
     * @throws ChecksumException       if error correction fails
     */
    @Override
    public Result decode(BinaryBitmap image)
            throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        BitMatrix bits = extractBits(image.getBlackMatrix());
        DecoderResult decoderResult = decoder.decode(bits, hints);
        Result result = new Result(
                decoderResult.getText(),
                decoderResult.getRawBytes(),
                NO_POINTS,
                BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        // The error-correction level is attached only when the decoder reports one.
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * <p>Samples the enclosing rectangle of the image into a 30x33 grid. Odd rows are shifted
     * half a cell to the right. No geometric correction or error correction is done.</p>
     *
     * @param image The black matrix to decode
     * @return BitMatrix of extracted MaxiCode
     * @throws NotFoundException if the image has no enclosing rectangle
     */
    public static BitMatrix extractBits(BitMatrix image) throws NotFoundException {
        int[] enclosingRectangle = image.getEnclosingRectangle();

        // A blank image has no enclosing rectangle and is reported as not found instead of being
        // sampled as an empty grid.
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
        for (int y = 0; y < MATRIX_HEIGHT; y++) {
            // 将采样坐标限制在外接矩形内
            int iy = Math.min((y * height + height / 2) / MATRIX_HEIGHT, height - 1) + top;
            for (int x = 0; x < MATRIX_WIDTH; x++) {
                // Odd rows shift half a cell to the right. With width 60, x=0 reads offset 1 on
                // even rows and 2 on odd rows, and x=29 on an odd row gives 60, clamped to 59.
                int ix = Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH, width - 1) + left;
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;

    }

}
