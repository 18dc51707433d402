// Stand-in for the picker screen of com.github.dhaval2404.imagepicker (ImagePicker library), which
// Maven Central doesn't serve: opens the system picker for an image, copies the chosen one into
// files/image_picker/ (centre-cropped to crop_x:crop_y when both are > 0) and returns its file:// Uri.
// Must be declared in AndroidManifest.xml.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The picker here shows only the system document picker; the ImagePicker library can
            // also offer the camera.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picked = data == null ? null : data.getData();
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && picked != null) {
            File dir = new File(getFilesDir(), "image_picker");
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Can't create " + dir);
                copy(picked, out, getIntent().getIntExtra(ImagePicker.EXTRA_CROP_X, 0), getIntent().getIntExtra(ImagePicker.EXTRA_CROP_Y, 0));
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
            } catch (IOException e) {
                out.delete();
            }
        }
        finish();
    }

    private void copy(Uri from, File to, int x, int y) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(from); OutputStream os = new FileOutputStream(to)) {
            if (in == null) throw new IOException("Can't open " + from);
            // The crop is applied without any crop screen, centred on the image; the ImagePicker
            // library lets the user adjust the crop in its uCrop screen before the result is
            // returned.
            if (x <= 0 || y <= 0) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                return;
            }
            Bitmap src = BitmapFactory.decodeStream(in);
            if (src == null) throw new IOException("Not an image: " + from);
            int w = src.getWidth(), h = src.getHeight();
            // the largest x:y rectangle that fits, centred
            int cw = Math.min(w, (int) ((long) h * x / y)), ch = Math.min(h, (int) ((long) w * y / x));
            Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("Can't write " + to);
        }
    }
}
