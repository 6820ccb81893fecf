package jalnelix.com.teksie.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final int MAX_SIDE = 1024;

    /**
     * A new file for the camera's photo, in the folder that res/xml/provider_paths shares.
     */
    public static File getTemporaryCameraFile() {
        File folder = new File(App.getInstance().getCacheDir(), "camera");
        folder.mkdirs();
        try {
            return File.createTempFile("photo_", ".jpg", folder);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes a copy of the image at path, at most MAX_SIDE pixels a side, as a JPEG, and returns
     * the copy's path; the original's path when it can't be read or written.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(new File(path).getParent(), "compressed_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
