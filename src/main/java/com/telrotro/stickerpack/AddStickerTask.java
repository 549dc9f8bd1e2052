/*
 * Saves the sticker bitmap that EraserView currently holds as fileName.png in the pack folder on a
 * background thread, then reports success to the callback on the main thread.
 */
package com.telrotro.stickerpack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.telrotro.eraserview.EraserView;

import java.io.File;
import java.io.FileOutputStream;

/** Writes the eraser's sticker bitmap as a PNG into a pack folder. */
public class AddStickerTask extends AsyncTask<Void, Void, Boolean> {

    public interface AddStickerCallback {
        void onComplete(boolean isSuccess);
    }

    private final Activity activity;
    private final File packDir;
    private final String fileName;
    private final AddStickerCallback callback;

    public AddStickerTask(Activity activity, File packDir, String fileName, AddStickerCallback callback) {
        this.activity = activity;
        this.packDir = packDir;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Bitmap sticker = EraserView.getSticker();
        // With no sticker in EraserView there is nothing to write, so the callback gets false.
        if (sticker == null) {
            return false;
        }
        packDir.mkdirs();
        // An existing file of the same name is overwritten, and any write failure is caught and
        // reported as false.
        try (FileOutputStream out = new FileOutputStream(new File(packDir, fileName + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect; compress's own result becomes
            // the outcome.
            return sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callback.onComplete(success);
    }
}
