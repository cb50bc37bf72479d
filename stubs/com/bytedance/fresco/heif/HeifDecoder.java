// Stand-in for the HEIF decoder library for Fresco (outside code; a decoder is not rebuilt): it
// recognises HEIF files by their "ftyp" box and decodes them with the platform's BitmapFactory.
package com.bytedance.fresco.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.BitmapPool;

import java.nio.charset.StandardCharsets;

public final class HeifDecoder {
    public static final ImageFormat HEIF_FORMAT = DefaultImageFormats.HEIF;

    private HeifDecoder() {
    }

    /** Recognises the "ftyp" box of an HEIF file (brands heic, heix, mif1 ...). */
    public static ImageFormat.FormatChecker a() {
        return new ImageFormat.FormatChecker() {
            @Override
            public int getHeaderSize() {
                return 12;
            }

            @Override
            public ImageFormat determineFormat(byte[] header, int length) {
                if (length >= 12 && "ftyp".equals(new String(header, 4, 4, StandardCharsets.US_ASCII))) {
                    String brand = new String(header, 8, 4, StandardCharsets.US_ASCII);
                    if (brand.startsWith("hei") || brand.startsWith("hev") || brand.startsWith("mif")) {
                        return HEIF_FORMAT;
                    }
                }
                return ImageFormat.UNKNOWN;
            }
        };
    }

    public static class HeifFormatDecoder implements ImageDecoder {
        public HeifFormatDecoder(BitmapPool bitmapPool) {
        }

        @Override
        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
            Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream());
            if (bitmap == null) {
                throw new IllegalStateException("not a decodable HEIF image");
            }
            return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo, encodedImage.getRotationAngle());
        }
    }
}
