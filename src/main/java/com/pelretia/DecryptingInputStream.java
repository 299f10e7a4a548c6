package com.pelretia;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that decrypts the underlying data in blocks of eight bytes.
 * A cipher mode of 2 chains each block with the previous ciphertext (CBC).
 * The last block's final byte gives the number of padding bytes.
 */
public final class DecryptingInputStream extends FilterInputStream {
    /**
     * Creates a DecryptingInputStream that decrypts the data from the
     * specified input stream with the given key and eight-byte
     * initialization vector.
     *
     * @param input    InputStream
     * @param key      the decryption key.
     * @param iv       the Initialization Vector, used when cipherID is 2.
     * @param rounds   the number of rounds, kept between 3 and 16.
     * @param be       not used.
     * @param cipherID the mode in which to operate; 2 selects CBC.
     * @throws java.io.IOException if an error occurs in the stream.
     */
    public DecryptingInputStream(InputStream input, int[] key, byte[] iv,
                                 int rounds, boolean be, int cipherID)
            throws IOException {
        // be is dropped here; padding is passed as 0 and never used.
        this(input, key, iv, rounds, false, cipherID, (byte) 0);
    }

    /**
     * 本构造方法设置keys和iv给出的密钥和初始向量的读取流的输入流
     *
     * @param inputStream 输入流
     * @param keys        密钥
     * @param iv          初始向量
     * @param rounds      轮数
     * @param bigEndian   未使用
     * @param cipherID    模式，2 为 CBC
     * @param padding     can be any value -- it's ignored
     * @throws java.io.IOException 输入输出异常
     */
    private DecryptingInputStream(InputStream inputStream, int[] keys, byte[] iv, int rounds, boolean bigEndian, int cipherID, byte padding) throws IOException {
        super(new BufferedInputStream(inputStream, 4096));
        // Rounds are clamped to 3..16, so 1 becomes 3 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        block = new byte[8];
        this.iv = new byte[8];
        saved = new byte[8];
        words = new int[2];
        // blockPos at 8 means the block is used up, so the first read fetches a block.
        blockPos = 8;
        blockLimit = 8;
        mode = cipherID;
        // In CBC mode iv needs at least 8 bytes and only the first 8 are used. The copy means the
        // chaining never writes into the caller's array.
        if (mode == 2) System.arraycopy(iv, 0, this.iv, 0, 8);
        cipher = new AnimationHelper(keys, this.rounds, true, false);
        // With length equal to max, readBlock decrypts every block and never uses blockCounter.
        cycleLength = 100;
        cycleMax = 100;
    }

    /**
     * 从输入流中读取到缓冲区
     *
     * @param buf    缓冲区
     * @param offset 偏移量
     * @param len    数据长度
     * @return 读取到的数据
     * @throws java.io.IOException 输入输出异常
     */
    @Override
    public final int read(byte[] buf, int offset, int len) throws IOException {
        final int PAD8_WARNING = len + offset;
        int i;
        for (i = offset; i < PAD8_WARNING; i++) {
            readBlock();
            // This returns the number of bytes copied so far, which is i - offset. It is -1 only
            // when nothing was copied. For offset 2, len 5, stopping at i 4, it returns 2.
            if (blockPos >= blockLimit) return i == offset ? -1 : len - (PAD8_WARNING - i);
            buf[i] = block[blockPos++];
        }
        return len;
    }

    /**
     * 可读取字节数
     *
     * @return int
     * @throws java.io.IOException 输入输出异常
     */
    @Override
    public final int available() throws IOException {
        readBlock();
        return blockLimit - blockPos;
    }

    /**
     * 从输入流中读取数据
     *
     * @return int
     * @throws java.io.IOException 输入输出异常
     */
    @Override
    public final int read() throws IOException {
        readBlock();
        return blockPos >= blockLimit ? -1 : block[blockPos++] & 0xFF;
    }

    /**
     * 是否支持回退读取。本方法总是返回假
     *
     * @return boolean
     */
    @Override
    public final boolean markSupported() {
        return false;
    }

    /**
     * 跳过数据
     *
     * @param number 要跳过的字节数
     * @return int
     * @throws java.io.IOException 输入输出异常
     */
    @Override
    public final long skip(long number) throws IOException {
        // Each skipped byte is decrypted. A count of zero or less returns 0.
        long skipped = 0;
        while (skipped < number)
            if (read() == -1) break;
            else skipped++;
        return skipped;
    }

    private byte[] block, iv, saved;                /* buffered block I/O  */
    private int blockPos, blockLimit;
    private int[] words;                            /* cipher interface   */
    private AnimationHelper cipher;
    private int blockCounter = 1;
    /**
     * MAX_VALUE means no look-ahead byte has been read yet. Reading one byte ahead is how the last
     * block is found, so its padding can be removed.
     */
    private int nextByte = Integer.MAX_VALUE;

    private int mode;                               /* ciphering mode      */
    private final int rounds;
    private final int cycleLength;
    private final int cycleMax;

    /**
     * Read a block of bytes from the input stream.
     *
     * @return the final number of bytes read in the block internal buffer
     * @throws java.io.IOException 输入输出异常
     */
    private int readBlock() throws IOException {
        if (nextByte == Integer.MAX_VALUE) nextByte = in.read();
        if (blockPos == 8) {
            block[0] = (byte) nextByte;
            // An empty source throws here instead of ending the stream. So does reading past a
            // last block whose final byte is 0, because blockPos gets back to 8.
            if (nextByte < 0) throw new IllegalStateException("unexpected block size");
            int pos = 1;
            do {
                int b = in.read(block, pos, 8 - pos);
                if (b <= 0) break;
                pos += b;
                if (pos >= 8) break;
            } while (true);
            // A source whose length is not a multiple of 8 throws at its short last block.
            if (pos < 8) throw new IllegalStateException("unexpected block size");
            if (cycleLength == cycleMax) decryptBlock();
            else {
                if (blockCounter <= cycleLength) decryptBlock();
                if (blockCounter < cycleMax) blockCounter++;
                else blockCounter = 1;
            }
            nextByte = in.read();
            blockPos = 0;
            // Only the last block is trimmed by its final decrypted byte. A value of 3 leaves 5
            // bytes, and 8 leaves none. Values above 8 make the limit negative, so reads report
            // end of stream.
            blockLimit = nextByte < 0 ? 8 - (block[7] & 0xff) : 8;
        }
        return blockLimit;
    }

    /**
     * Decrypt the current block as two big-endian words; in CBC mode the
     * result is XORed with the previous ciphertext block.
     */
    private void decryptBlock() {
        // The ciphertext must be saved before decrypting overwrites it, because it becomes the
        // chain value for the next block.
        if (mode == 2) System.arraycopy(block, 0, saved, 0, block.length);
        // The masks stop sign extension of negative bytes from spilling into the higher bytes.
        int a0 = ((block[0] << 24) & 0xFF000000) + ((block[1] << 16) & 0x00FF0000) + ((block[2] << 8) & 0x0000FF00) + (block[3] & 0x000000FF);
        int b0 = ((block[4] << 24) & 0xFF000000) + ((block[5] << 16) & 0x00FF0000) + ((block[6] << 8) & 0x0000FF00) + (block[7] & 0x000000FF);
        BlockCipher.processBlock(a0, b0, false, rounds, cipher.subkeys, cipher.sBoxes, words);
        a0 = words[0];
        b0 = words[1];
        block[0] = (byte) (a0 >> 24);
        block[1] = (byte) (a0 >> 16);
        block[2] = (byte) (a0 >> 8);
        block[3] = (byte) a0;
        block[4] = (byte) (b0 >> 24);
        block[5] = (byte) (b0 >> 16);
        block[6] = (byte) (b0 >> 8);
        block[7] = (byte) b0;

        if (mode == 2) {
            // The block is XORed with the previous ciphertext, or the IV for the first block, and
            // then this block's ciphertext is stored as the next chain value.
            for (int i = 0; i < 8; i++) block[i] ^= iv[i];
            System.arraycopy(saved, 0, iv, 0, saved.length);
        }
    }
}
