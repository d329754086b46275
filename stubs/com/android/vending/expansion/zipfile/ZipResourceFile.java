/*
 * Stand-in for the APK expansion zip library's ZipResourceFile (not served by any registry): reads
 * entries of one or more zip files through java.util.zip; a file added later wins.
 */
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

    private final List<ZipFile> zipFiles = new ArrayList<ZipFile>();

    void addPatchFile(File file) throws IOException {
        zipFiles.add(0, new ZipFile(file));
    }

    /** The entry's stream, or null when no file holds that path. */
    public InputStream getInputStream(String assetPath) throws IOException {
        for (ZipFile zipFile : zipFiles) {
            ZipEntry entry = zipFile.getEntry(assetPath);
            if (entry != null) {
                return zipFile.getInputStream(entry);
            }
        }
        return null;
    }
}
