/*
 * Accepts a file only when it is a directory; the two static counters advance modulo 128 around
 * the check without changing its result.
 */
package com.jalvetro.dexguard.runtime.detection;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter that accepts only directories.
 */
final class RootDetectorService$4 implements FileFilter {
     @Override
     public final boolean accept(File f) {
        state = (lastState + 23) % 128;
        boolean directory = f.isDirectory();
        lastState = (state + 81) % 128;
        return directory;
    }
    private static int state = 1;
    private static int lastState ;
}
