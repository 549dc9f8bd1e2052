// Replacement for uCrop's UCropActivity (not served): shows the source image in a crop view (the aspect ratio from
// the options, else free), "Crop" writes the framed part to the destination path as JPEG and returns RESULT_OK with
// EXTRA_OUTPUT_URI; back returns RESULT_CANCELED. A source that can't be read ends with RESULT_CANCELED too.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import com.isseiaoki.simplecropview.CropImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private CropImageView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Bitmap bitmap = null;
        if (source != null) {
            try (InputStream in = source.getScheme() == null
                    ? new java.io.FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            // An unreadable source ends with RESULT_CANCELED. uCrop, by contrast, returns
            // UCrop.RESULT_ERROR with the error in the result intent.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCropView = new CropImageView(this);
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        if (x > 0 && y > 0) mCropView.setCustomRatio(x, y);
        else mCropView.setCropMode(CropImageView.CropMode.FREE);
        mCropView.setImageBitmap(bitmap);
        root.addView(mCropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setGravity(Gravity.CENTER);
        crop.setOnClickListener(v -> cropAndFinish());
        root.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void cropAndFinish() {
        Intent intent = getIntent();
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap cropped = mCropView.getCroppedBitmap();
        File out = new File(destination.getPath());
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // The output is always JPEG. In uCrop, the compression format can be set from the
            // options.
            cropped.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), os);
        } catch (IOException e) {
            // A write failure also reports RESULT_CANCELED here, whereas uCrop reports
            // UCrop.RESULT_ERROR.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Only the output uri is returned. uCrop's result also carries the crop's aspect ratio,
        // size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        finish();
    }
}
