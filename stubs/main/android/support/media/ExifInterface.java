package android.support.media;

import java.io.IOException;

/**
 * Stand-in for the support library's ExifInterface (not served here): hands the work on to the
 * framework's android.media.ExifInterface, which has the same constructor and constants.
 */
public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
