/*
 * Turns a scan request Intent into the set of ZXing barcode formats to decode. An explicit
 * comma-separated SCAN_FORMATS list wins; if it is absent or any name in it is not a BarcodeFormat
 * constant, the SCAN_MODE name is looked up in a fixed table of per-mode sets. A null result means
 * neither extra gave an answer.
 */
package com.misadex;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class IntentFormats
{
	public static final Pattern COMMA_PATTERN = Pattern.compile(",");
	public static final Set<BarcodeFormat> QR_CODE_FORMATS = EnumSet.
		of(BarcodeFormat.QR_CODE);
	public static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.
		of(BarcodeFormat.DATA_MATRIX);
	public static final Set<BarcodeFormat> AZTEC_FORMATS = EnumSet.
		of(BarcodeFormat.AZTEC);
	public static final Set<BarcodeFormat> PDF417_FORMATS = EnumSet.
		of(BarcodeFormat.PDF_417);

	public static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.
		of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
		BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
		BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);

	public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = EnumSet.of(
		BarcodeFormat.CODE_39,   BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
		BarcodeFormat.ITF, BarcodeFormat.CODABAR);

	/**
	 * Starts as a copy so the static block below can add the industrial formats without changing
	 * PRODUCT_FORMATS; static initialisers run in source order, so both source sets already exist
	 * here.
	 */
	public static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.
		copyOf(PRODUCT_FORMATS);

	static
	{
		ONE_D_FORMATS.addAll(INDUSTRIAL_FORMATS);
	}

	public static final Map<String,Set<BarcodeFormat>> DECODE_MODE_FORMATS =
		new HashMap<>();

	static
	{
		DECODE_MODE_FORMATS.put("ONE_D_MODE", ONE_D_FORMATS);
		DECODE_MODE_FORMATS.put("PRODUCT_MODE", PRODUCT_FORMATS);
		DECODE_MODE_FORMATS.put("QR_CODE_MODE", QR_CODE_FORMATS);
		DECODE_MODE_FORMATS.put("DATA_MATRIX_MODE", DATA_MATRIX_FORMATS);
		DECODE_MODE_FORMATS.put("AZTEC_MODE", AZTEC_FORMATS);
		DECODE_MODE_FORMATS.put("PDF417_MODE", PDF417_FORMATS);
	}

	public static Set<BarcodeFormat> getBarcodeFormats(Intent intent)
	{
		Iterable<String> formats = null;
		CharSequence format_string = intent.getStringExtra("SCAN_FORMATS");
		if(format_string != null)
		{
			// Names are split on commas without trimming, so "QR_CODE, AZTEC" yields " AZTEC",
			// which valueOf rejects.
			formats=Arrays.asList(COMMA_PATTERN.split(format_string));
		}
		return getFormats(formats, intent.getStringExtra("SCAN_MODE"));
	}

	public static Set<BarcodeFormat> getFormats(final Iterable<String>
		format_strings, final String decode_mode)
	{
		if(format_strings != null)
		{
			Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
			try
			{
				// One bad name discards the whole list: valueOf throws, the partial set is dropped
				// and control falls through to the mode lookup.
				for(final String format_string : format_strings)
				{
					formats.add(BarcodeFormat.valueOf(format_string));
				}
				return formats;
			}
			catch(IllegalArgumentException iae)
			{
			}
		}
		if(decode_mode != null)
		{
			// An unrecognised mode name also yields null, the same as no mode at all.
			return DECODE_MODE_FORMATS.get(decode_mode);
		}
		return null;
	}
}
