package net.obdanor.imperio;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Class to receive updates from a Google Play service regarding
 * expanded files status.
 *
 * This class is used for download of these expansion files.
 */
public class ImperioDownloadService extends DownloaderService
{
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Passed to the downloader service through getSALT, which the overrides below supply.
     */
    public static final byte[] SALT = new byte[]
            {    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0
            };

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        return SampleAlarmReceiver.class.getName();
    }
}
