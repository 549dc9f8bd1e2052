/*
 * Runs after storage permission is granted. It saves the tapped item's name as "key_name_tmp" so
 * the next bind shows its check mark. If the item's folder is missing, it downloads name.zip from
 * allURL.URL_PREFIX plus key_data into Data.file_path, with DownloadProgressListener updating the
 * row's bar and DownloadCallback extracting and applying on completion. If the folder exists, it
 * fills the adapter's path fields and applies the theme through setKEy without downloading. A
 * denied permission is ignored.
 */
package com.telrotro.Fragment;

import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.permission.PermissionManager;
import com.telrotro.priority.DownloadPriority;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

class PermissionCallback implements PermissionManager.callBack {
    final ImageClickListener imageClickListener;

    PermissionCallback(ImageClickListener imageClickListener) {
        super();
        this.imageClickListener = imageClickListener;
    }

    @Override
    public void doNext() {
        imageClickListener.adapter.edit.putString("key_name_tmp", imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name);
        // Commit comes before the refresh so the rebinding rows read the new selected name.
        imageClickListener.adapter.edit.commit();
        imageClickListener.adapter.notifyDataSetChanged();
        // The folder was captured at bind time; if it exists, its contents are assumed to be
        // already extracted.
        if (!imageClickListener.file.exists()) {
            DownloadBuilder.download(allURL.URL_PREFIX + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).key_data,
                    Data.file_path,
                    imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + ".zip")
                    .setTag("downloadTest")
                    .setPriority(DownloadPriority.IMMEDIATE)
                    .build()
                    .setOnProgressListener(new DownloadProgressListener(this))
                    .start(new DownloadCallback(this));
        } else {
            // These fields must be set before setKEy, which reads them instead of taking them as
            // arguments. They mirror the paths built in dowloadnKeyClick, but no default icons are
            // copied here.
            imageClickListener.adapter.key_unpresed_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/key_unpresed.png";
            imageClickListener.adapter.key_presed_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/key_presed.png";
            imageClickListener.adapter.del_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/delkey_unpresed.png";
            imageClickListener.adapter.delkey_presed_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/delkey_presed.png";
            imageClickListener.adapter.dot_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/dotkey_unpresed.png";
            imageClickListener.adapter.dotkey_presed_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/dotkey_presed.png";
            imageClickListener.adapter.spacekey_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/spacekey_unpresed.png";
            imageClickListener.adapter.spacekey_presed_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/spacekey_presed.png";
            imageClickListener.adapter.popup_bg_imagefile = Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name + "/popup_bg.png";
            imageClickListener.adapter.setKEy(Data.file_path + imageClickListener.adapter.extraKeyList.get(imageClickListener.position).name);
        }
        // setKEy has already committed in the else branch, so this commit only persists anything
        // still pending on the shared editor.
        imageClickListener.adapter.edit.commit();
    }

    @Override
    public void noPermission(boolean denied) {
    }
}
