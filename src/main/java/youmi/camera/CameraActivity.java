/*
 * onCreate launches the camera or the gallery, or after recreation only restores outputUri.
 * onActivityResult picks the image source. saveImage decodes it, crops it if asked and writes a
 * JPEG to the cache folder. The outcome then goes to CameraManager and the screen closes.
 */
package youmi.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture ("keyl.type" 1) or picks one from the gallery (2), crops it to
 * "key.cutwidth" x "key.cutheight" when "key.cut" is set, saves it and reports the file
 * through CameraManager.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_IMAGE = 1;
    private static final String STATE_OUTPUT = "output";

    /**
     * The place where the camera app writes its picture. It is saved across recreation because the
     * result can arrive in a new instance.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable(STATE_OUTPUT);
            // Returning here keeps a recreated screen from launching the camera or gallery a
            // second time.
            return;
        }
        Intent intent;
        if (getIntent().getIntExtra("keyl.type", 1) == 1) {
            // An empty MediaStore row gives a content URI the camera app can write into.
            outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_OUTPUT, outputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // When data carries no URI, as when the camera writes to EXTRA_OUTPUT, the URI made in
            // onCreate is used instead.
            Uri source = data != null && data.getData() != null ? data.getData() : outputUri;
            try {
                String path = saveImage(source);
                CameraManager.getInstance().publish(CameraResultEvent.SUCC, path);
            } catch (IOException e) {
                CameraManager.getInstance().publish(CameraResultEvent.ERROR, null);
            }
        }
        // Any other result, such as a cancel, closes the screen without notifying listeners.
        finish();
    }

    private String saveImage(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        // decodeStream gives null for data it can't decode; throwing turns that into an ERROR
        // event.
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        if (getIntent().getBooleanExtra("key.cut", false)) {
            // Missing size extras default to the image's own size, which gives scale 1 and no
            // change.
            bitmap = crop(bitmap, getIntent().getIntExtra("key.cutwidth", bitmap.getWidth()),
                    getIntent().getIntExtra("key.cutheight", bitmap.getHeight()));
        }
        // The timestamp gives successive pictures different file names.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Scales the image to cover width x height and cuts off what lies outside, keeping the middle.
     */
    private static Bitmap crop(Bitmap bitmap, int width, int height) {
        // Example: 400x300 into 100x100 gives scale max(0.25, 0.333) = 1/3, so a 300x300 source at
        // x 50, y 0 is cut and scaled to 100x100.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int sourceWidth = Math.round(width / scale);
        int sourceHeight = Math.round(height / scale);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - sourceWidth) / 2, (bitmap.getHeight() - sourceHeight) / 2,
                sourceWidth, sourceHeight, matrix, true);
    }
}
