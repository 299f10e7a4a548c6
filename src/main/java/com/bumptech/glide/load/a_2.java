/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not the "unknown" value: -1 for orientation, ImageType.UNKNOWN
 * for type. Each public method wraps its input source in a small callback: a rewindable file
 * descriptor, an InputStream or a ByteBuffer. The shared loops c and g then call that callback
 * once per parser until one gives an answer. Between parsers the descriptor is rewound or the
 * marked stream is reset, so each parser reads the header from the same starting point.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import e1.MarkableInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import y0.ByteArrayPool;

public final class a_2 {
    /**
     * Callback for one orientation lookup: given a parser, it reads the source and returns its
     * orientation or -1, so c can share one loop across every input kind.
     */
    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Plays the role of f_2 for type lookups, returning ImageType.UNKNOWN when the parser cannot
     * tell. The loop method g has the same name, which Java allows because one is a type and the
     * other a method.
     */
    private interface g {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    @RequiresApi(21)
    public static int a(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                MarkableInputStream stream = null;
                int result;
                try {
                    // Rewinds before opening, so each parser gets a new stream starting at the
                    // file's first byte, whatever an earlier parser read.
                    stream = new MarkableInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    result = imageHeaderParser.getOrientation(stream, byteArrayPool);
                    return result;
                } finally {
                    if (stream != null) {
                        try {
                            // A failure to close is ignored so it cannot replace the parser's
                            // result or an exception the parser threw.
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    // Rewinds again after use, leaving the descriptor at its start for the next
                    // parser or for the caller.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        // A null stream yields -1 without consulting any parser.
        if (is == null) {
            return -1;
        }
        // Parsers need mark and reset to share one stream, so a stream lacking them is wrapped in
        // a MarkableInputStream that buffers through the pool.
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }
        final InputStream markableIs = is;
        // Lets every parser read up to 5 MB before the stream is reset for the next one.
        markableIs.mark(5242880);
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markableIs, byteArrayPool);
                } finally {
                    // Reset runs in finally, so every parser, including one that throws, returns
                    // the stream to the mark; the next parser, or the caller after the loop,
                    // starts from the marked position.
                    markableIs.reset();
                }
            }
        });
    }

    /**
     * Tries parsers in list order and stops at the first that returns anything but -1. For
     * example, with parsers answering -1, 6 and 3 it returns 6 and never calls the third. An empty
     * list, or all parsers answering -1, gives -1, and an IOException from a parser ends the loop
     * and propagates.
     */
    private static int c(@NonNull List<ImageHeaderParser> parsers, f_2 callback) throws IOException {
        int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int type = callback.a(parser);
            if (type != -1) {
                return type;
            }
        }
        return -1;
    }

    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType d(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                MarkableInputStream stream = null;
                ImageHeaderParser.ImageType imageType;
                try {
                    // As in a, each parser gets a fresh stream over the just-rewound descriptor,
                    // which is closed and rewound again afterwards.
                    stream = new MarkableInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    imageType = parser.getType(stream);
                    return imageType;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        // A null stream is reported as UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }
        final InputStream markableIs = is;
        // Lets every parser read up to 5 MB before the stream is reset for the next one.
        markableIs.mark(5242880);
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markableIs);
                } finally {
                    markableIs.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(parsers, new g() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    @NonNull
    private static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> parsers, g callback) throws IOException {
        int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = callback.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
