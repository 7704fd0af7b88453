// Stand-in for the Android Image Cropper library's interactive crop screen: it has no UI and
// at once centre-crops the picture to the asked aspect ratio, saves it and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    static final String QUALITY = "crop_quality", FORMAT = "crop_format", ASPECT_X = "crop_aspect_x", ASPECT_Y = "crop_aspect_y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Bitmap src;
            try (InputStream is = getContentResolver().openInputStream(in.getData())) {
                src = BitmapFactory.decodeStream(is);
            }
            if (src == null) throw new IllegalStateException("cannot decode");
            int w = src.getWidth(), h = src.getHeight();
            int ax = in.getIntExtra(ASPECT_X, 0), ay = in.getIntExtra(ASPECT_Y, 0);
            if (ax > 0 && ay > 0) {
                if ((long) w * ay > (long) h * ax) w = Math.max(1, (int) ((long) h * ax / ay));
                else h = Math.max(1, (int) ((long) w * ay / ax));
            }
            Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            String f = in.getStringExtra(FORMAT);
            Bitmap.CompressFormat format = f == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(f);
            String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ext);
            try (OutputStream os = new FileOutputStream(file)) {
                if (!out.compress(format, in.getIntExtra(QUALITY, 90), os)) throw new IllegalStateException("cannot write");
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
