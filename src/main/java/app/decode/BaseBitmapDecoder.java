/*
 * Decodes an ImageDecoder.Source into a Resource by turning the caller's options into a header
 * callback that sets up the platform decoder before any pixels are decoded. decode reads the
 * format, downsample strategy, hardware flag and preferred color space once, and the anonymous
 * listener captures them. When a header arrives, the listener chooses hardware or software
 * allocation, applies the low-RAM policy for RGB_565, rejects partial images, sets a scaled target
 * size and picks Display P3 or sRGB. Subclasses do the actual decode in decodeImage, which
 * receives that listener; handles returns true for every source.
 */
package app.decode;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import e1.DownsampleStrategy;
import e1.Downsampler;
import e1.HardwareConfigState;

import java.io.IOException;

import app.image2.DecodeFormat;
import app.image2.Options;
import app.image2.PreferredColorSpace;
import app.image2.ResourceDecoder;

import x0.Resource;

/**
 * Base decoder that configures the {@link android.graphics.ImageDecoder} allocator, target size
 * and color space from the given options.
 */
@RequiresApi(28)
public abstract class BaseBitmapDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {

    private static final String TAG = "ImageDecoder";

    /**
     * Shared HardwareConfigState taken from getInstance in the constructor and asked on every
     * header callback whether hardware allocation may be used.
     */
    final HardwareConfigState strategy;

    public BaseBitmapDecoder() {
        strategy = HardwareConfigState.getInstance();
    }

    @Nullable
    @Override
    public final Resource<T> decode(@NonNull ImageDecoder.Source source, final int width,
            final int height, @NonNull Options options) throws IOException {
        // These values are read here, outside the callback, and captured by the listener as
        // effectively final locals.
        final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);

        // The option can be unset, so the null check avoids unboxing null, and an absent value
        // counts as false.
        final boolean isHardwareConfigAllowed =
                options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                        && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
        final PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        return decodeImage(source, width, height, new ImageDecoder.OnHeaderDecodedListener() {
            @SuppressLint("Override")
            @Override
            public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
                    ImageDecoder.Source source) {
                // Passes the requested width and height, which may still be Integer.MIN_VALUE,
                // rather than the size from the header, and reports that no EXIF rotation is
                // needed.
                if (strategy.isHardwareConfigAllowed(
                        width, height, isHardwareConfigAllowed, /* isExifOrientationRequired= */
                        false)) {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                // Only PREFER_RGB_565 changes the memory policy; every other format keeps the
                // decoder default.
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                    @Override
                    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException exception) {
                        // Fail instead of showing a partial image.
                        return false;
                    }
                });

                final Size size = info.getSize();
                // Integer.MIN_VALUE stands for the original size.
                final int targetWidth = (width == Integer.MIN_VALUE) ? size.getWidth() : width;
                final int targetHeight = (height == Integer.MIN_VALUE) ? size.getHeight() : height;
                // Example: a 4000x3000 header with a 1000x1000 target and a strategy that returns
                // 0.25 gives round(1000.0)=1000 by round(750.0)=750; with MIN_VALUE targets both
                // sides fall back to 4000x3000.
                float scaleFactor = downsampleStrategy.getScaleFactor(
                        size.getWidth(), size.getHeight(), targetWidth, targetHeight);

                final int targetSampledWidth = Math.round(size.getWidth() * scaleFactor);
                final int targetSampledHeight = Math.round(size.getHeight() * scaleFactor);

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    final String log = "Resizing from [" + size.getWidth() + "x"
                            + size.getHeight()
                            + "] to [" + targetSampledWidth + "x" + targetSampledHeight
                            + "] " + "" + "scaleFactor: " + scaleFactor;

                    Log.v(TAG, log);
                }

                // The decoder scales to this rounded size itself, so the result already has the
                // sampled dimensions.
                decoder.setTargetSize(targetSampledWidth, targetSampledHeight);

                // P3 is chosen only if the caller asked for it and the image declares a wide-gamut
                // color space; an image with no color space information falls to sRGB.
                final boolean isP3Eligible =
                        colorSpace == PreferredColorSpace.DISPLAY_P3
                                && info.getColorSpace() != null
                                && info.getColorSpace().isWideGamut();

                decoder.setTargetColorSpace(
                        ColorSpace.get(
                                isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB
                        )
                );
            }
        });
    }

    /**
     * Implementations decode the source with the given header callback so that the configuration
     * above takes effect; width and height are the values passed to decode.
     */
    protected abstract Resource<T> decodeImage(ImageDecoder.Source source, int width, int height,
                                               ImageDecoder.OnHeaderDecodedListener headerCallback) throws IOException;

    /**
     * Always returns true.
     */
    @Override
    public final boolean handles(@NonNull ImageDecoder.Source source, @NonNull Options options) {
        return true;
    }
}
