package com.zenlanor.cma.uninstall;

import java.io.File;
import java.io.FileFilter;

/**
 * desc: accepts readable files whose names are all digits
 */
final class NumericFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Readable files whose names are made up only of ASCII digits, for example "1234".
        return file.canRead() && file.getName().matches("\\d+");
    }
}
