/*
 * Camera preview view that decodes barcodes with ZXing, one frame at a time. Each frame in
 * onPreviewFrame is rotated when the orientation value is 1, cropped by buildLuminanceSource and
 * decoded by a MultiFormatReader restricted to getFormats. A miss registers a one-shot callback
 * for the next frame; a hit is posted to the main thread, which clears the handler and stops the
 * preview before delivering the result. No frame is decoded until setResultHandler supplies a
 * handler.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.DisplayUtils;

public class ZXingScannerView extends BarcodeScannerView {
    /**
     * Public and mutable; the static block fills it with 13 formats, and getFormats falls back to
     * it whenever formats is null.
     */
    public static final List<com.google.zxing.BarcodeFormat> ALL_FORMATS = new ArrayList<>();
    private MultiFormatReader multiFormatReader;
    private List<com.google.zxing.BarcodeFormat> formats;
    /**
     * Cleared on the main thread after a hit, so a handler gets one result; set it again to
     * receive another.
     */
    private ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
        this.initMultiFormatReader();
    }

    public ZXingScannerView(Context context, AttributeSet attributes) {
        super(context, attributes);

        this.initMultiFormatReader();
    }

    /**
     * Builds a new reader with the current formats as the POSSIBLE_FORMATS hint. It runs from both
     * constructors and from setFormats, so a format change applies from the next frame.
     */
    private void initMultiFormatReader() {
        EnumMap hints = new EnumMap(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, this.getFormats());
        this.multiFormatReader = new MultiFormatReader();
        this.multiFormatReader.setHints(hints);
    }

    /**
     * Crops the frame to the framing rectangle; returns null when there is no rectangle or the
     * crop does not fit, such as a rectangle wider than the frame, and the caller then treats the
     * frame as a miss.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = this.getFramingRectInPreview(width, height);
        if (rect == null) {
            return null;
        } else {
            try {
                return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public Collection<com.google.zxing.BarcodeFormat> getFormats() {
        // Returns the caller's list itself, not a copy, once one has been set.
        return this.formats == null ? ALL_FORMATS : this.formats;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // With no handler the frame is dropped and no new one-shot callback is registered.
        if (this.resultHandler != null) {
            try {
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                int width = previewSize.width;
                int height = previewSize.height;
                int displayRotation = DisplayUtils.getScreenOrientation(this.getContext());
                int y;
                byte[] rotatedData;
                if (displayRotation == 1) {
                    // rotate the frame by 90 degrees and swap its dimensions
                    rotatedData = new byte[data.length];

                    for (y = 0; y < height; ++y) {
                        for (int x = 0; x < width; ++x) {
                            // Copies only the width*height luminance bytes: pixel (x, y) goes to
                            // row x, column height-1-y of a frame height wide, e.g. width 4,
                            // height 2, index 7 (x=3, y=1) lands at 3*2+2-1-1 = 6. All other bytes
                            // stay zero.
                            rotatedData[x * height + height - y - 1] = data[y * width + x];
                        }
                    }

                    data = rotatedData;
                    // y serves as the swap temporary, so width and height now describe the rotated
                    // frame.
                    y = width;
                    width = height;
                    height = y;
                }

                Result rawResult = null;
                PlanarYUVLuminanceSource source = this.buildLuminanceSource(data, width, height);
                if (source != null) {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

                    // A failed decode of this frame just leaves rawResult null. The finally block
                    // calls reset() after every attempt, success or not.
                    try {
                        rawResult = this.multiFormatReader.decodeWithState(bitmap);
                    } catch (ReaderException e) {
                        ;
                    } catch (NullPointerException e) {
                        ;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        ;
                    } finally {
                        this.multiFormatReader.reset();
                    }
                }

                if (rawResult != null) {
                    final Result finalRawResult = rawResult;
                    // Posting to the main looper makes stopCameraPreview and handleResult run on
                    // the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reading and then clearing the field means the handler is used once;
                            // the null check covers a runnable that finds it already cleared.
                            ResultHandler tmpResultHandler = ZXingScannerView.this.resultHandler;
                            ZXingScannerView.this.resultHandler = null;
                            ZXingScannerView.this.stopCameraPreview();
                            if (tmpResultHandler != null) {
                                tmpResultHandler.handleResult(finalRawResult);
                            }

                        }
                    });
                } else {
                    // A one-shot callback delivers a single frame, so each miss must register
                    // again to get the next one.
                    camera.setOneShotPreviewCallback(this);
                }
            } catch (RuntimeException e) {
                // Errors such as a failing getParameters are logged, and this path registers no
                // new callback.
                Log.e("ZXingScannerView", e.toString(), e);
            }

        }
    }

    /**
     * Stores the list as given, not a copy; null goes back to ALL_FORMATS.
     */
    public void setFormats(List<com.google.zxing.BarcodeFormat> formats) {
        this.formats = formats;
        this.initMultiFormatReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    static {
        // Runs once, when the class loads.
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_A);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_E);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_13);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_8);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.RSS_14);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_39);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_93);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_128);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.ITF);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.CODABAR);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.QR_CODE);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.DATA_MATRIX);
        ALL_FORMATS.add(com.google.zxing.BarcodeFormat.PDF_417);
    }

    /**
     * Receives one decoded Result on the main thread, after the preview has been stopped.
     */
    public interface ResultHandler {
        void handleResult(Result result);
    }
}
