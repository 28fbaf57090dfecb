package com.zensatro.chinatv.iptv;

import android.app.Activity;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Map;

/**
 * The camera is a device: the scan is a QR image made here, decoded by the scanner library's
 * decoder (the one the screen configured) and handed to the scanner view as its decoding thread
 * hands a result. Used by the tests and the start command alike.
 */
public final class ScanCamera {

    public static void show(Activity scanner, String text) throws Exception {
        DecoratedBarcodeView view = (DecoratedBarcodeView) scanner.getClass().getField("barcodeView").get(scanner);
        BarcodeView barcodeView = view.getBarcodeView();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                pixels[y * 300 + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The decoder set up by the screen tries plain and inverted frames in turn, as the camera
        // keeps delivering them.
        com.journeyapps.barcodescanner.Decoder decoder = barcodeView.getDecoderFactory().createDecoder(hints);
        Result result = null;
        for (int frame = 0; frame < 2 && result == null; frame++) {
            result = decoder.decode(new RGBLuminanceSource(300, 300, pixels));
        }
        if (result == null) throw new IllegalStateException("the scanner's decoder does not read the code");
        Field field = BarcodeView.class.getDeclaredField("resultCallback");
        field.setAccessible(true);
        Message message = Message.obtain();
        message.what = com.google.zxing.client.android.R.id.zxing_decode_succeeded;
        message.obj = new BarcodeResult(result, null);
        ((android.os.Handler.Callback) field.get(barcodeView)).handleMessage(message);
    }
}
