/*
 * Stand-in for the APK expansion zip library's APKExpansionSupport (not served by any registry):
 * opens the main and patch expansion files that exist as one ZipResourceFile.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {

    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        List<File> files = new ArrayList<File>();
        // The main file first, so that the patch file's entries win over it.
        if (mainVersion > 0) {
            files.add(new File(Helpers.generateSaveFileName(ctx, Helpers.getExpansionAPKFileName(ctx, true, mainVersion))));
        }
        if (patchVersion > 0) {
            files.add(new File(Helpers.generateSaveFileName(ctx, Helpers.getExpansionAPKFileName(ctx, false, patchVersion))));
        }
        ZipResourceFile zipResourceFile = new ZipResourceFile();
        for (File file : files) {
            if (file.isFile()) {
                zipResourceFile.addPatchFile(file);
            }
        }
        return zipResourceFile;
    }
}
