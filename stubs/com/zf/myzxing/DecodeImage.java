// Stand-in for the QR scanner's DecodeImage: reads a QR code in a Bitmap with zxing.
package com.zf.myzxing;

import java.util.Hashtable;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zf.myzxing.decode.RGBLuminanceSource;

public class DecodeImage {

	/** The QR code's result; throws when the bitmap holds none (a null bitmap throws too). */
	public static Result handleQRCodeFormBitmap(Bitmap bitmap)
			throws NotFoundException, ChecksumException, FormatException {
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap)));
		return new QRCodeReader().decode(binaryBitmap, hints);
	}
}
