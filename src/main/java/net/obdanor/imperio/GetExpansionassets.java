/*
 * Locates and opens the app's Play expansion archive, then serves streams for entries inside it.
 * getExpansionFile builds the main expansion file name for version 55 and checks that the file
 * exists at the expected size. If it does, it opens the archive and caches it in a static field.
 * getInputStreamFromZip opens the archive on first use and reads entries from that cached copy.
 * expansionFilesDelivered performs the same existence check without opening anything.
 */
package net.obdanor.imperio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.IOException;
import java.io.InputStream;

public class GetExpansionassets
{
    /**
     * Shared by all callers and set only by getExpansionFile; it stays null until an open
     * succeeds.
     */
    private static ZipResourceFile zipFile = null;
    private Activity activity;

    /**
     * Returns null when the file is absent or opening fails, so callers must check the result.
     */
    public static ZipResourceFile getExpansionFile(Context context) throws PackageManager.NameNotFoundException {

        // Build the full path to the app's expansion files
        String filename = Helpers.getExpansionAPKFileName(context.getApplicationContext(), true, 55);
        System.out.println("filename: "+filename);

        // Check that expansion file is present
        long fileSize = 222572915;
        // The version 55 and byte size here must match those in expansionFilesDelivered, or the
        // two methods will disagree about whether the file was delivered.
        if (Helpers.doesFileExist(context.getApplicationContext(), filename, fileSize, false))

        {
            try
            {
                // Combines main version 55 with patch version 1 into one archive view.
                zipFile = APKExpansionSupport.getAPKExpansionZipFile(context.getApplicationContext(), 55, 1);

                return zipFile;
            }

            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            System.out.println("File does not  exists");
        }
        return null;
    }

    public static boolean expansionFilesDelivered(Activity activity) throws PackageManager.NameNotFoundException {
        String expPath = Helpers.getExpansionAPKFileName(activity.getApplicationContext(), true, 55);
        Log.i("expansion", "Expansion filename " + expPath);

        long filesize = 222572915;
        if (Helpers.doesFileExist(activity, expPath, filesize, false))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static InputStream getInputStreamFromZip(Context context,String filename)
    {
        InputStream inputStream = null;
        // A failed open leaves zipFile null, so the next call tries again.
        if(zipFile==null){
            try
            {
                getExpansionFile(context);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        // The expansion file may still be missing
        if (zipFile == null)
        {
            return null;
        }
        try
        {
            // Yields null on an IOException.
            inputStream = zipFile.getInputStream(filename);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Closes a stream from getInputStreamFromZip once it has been read; a null stream (a missing
     * entry) is passed over.
     */
    public static void closeInputStream(InputStream inputStream)
    {
        if (inputStream == null)
        {
            return;
        }
        try
        {
            inputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
