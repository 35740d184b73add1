package cn.velvatra.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

public class BitmapUtils {

    public static boolean isValidImage(String path){
        boolean result = false;

        if( !TextUtils.isEmpty(path) && new File(path).exists()){

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header for the size; no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // The sizes stay -1 when the file can't be decoded as an image.
            if( width!=-1 && height != -1){
                return true;
            }
        }
        return result;
    }

    public static Bitmap decodeSampledBitmap(String path,
                                             int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the file can't be decoded, the sizes stay -1, the sample size stays 1 and the second
        // decode returns null.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A requested side of 0 takes no part in the ratio.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (height > reqHeight && reqHeight != 0) ? (int) Math.floor((double) height / reqHeight) : 1;
            final int widthRatio = (width > reqWidth && reqWidth != 0) ? (int) Math.floor((double) width / reqWidth) : 0;

            // Choose the larger ratio as inSampleSize value.
            inSampleSize = Math.max(heightRatio, widthRatio);
        }

        // round up to a power of 2, or to a multiple of 8 above 8
        if (inSampleSize <= 8) {
            // A 4000x3000 image requested at 1000x1000 gives ratios 4 and 3, so 4. A ratio of 3
            // rounds up to 4, so the result can be smaller than requested: 3000 tall decodes at
            // 750.
            int roundedSize = 1;
            while (roundedSize < inSampleSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        // A ratio of 10 becomes (10 + 7) / 8 * 8 = 16.
        return (inSampleSize + 7) / 8 * 8;
    }
}
