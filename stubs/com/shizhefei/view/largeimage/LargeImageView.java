// Stand-in for the shizhefei LargeImageView: shows the image decoded from the stream at the view's
// width, full height (put it in a ScrollView to scroll a long image).
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class LargeImageView extends ImageView {

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(InputStream inputStream) {
        // Decodes the whole image into one bitmap; the library decodes it in tiles.
        setImageBitmap(BitmapFactory.decodeStream(inputStream));
    }
}
