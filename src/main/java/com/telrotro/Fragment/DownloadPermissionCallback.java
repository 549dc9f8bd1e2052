/*
 * Continues a tap once PermissionManager reports permission. doNext stores the row's name under
 * key_name_tmp and refreshes the list so getView moves the mark. If the theme folder is absent, it
 * downloads name.zip into Data.file_path from allURL.URL_PREFIX plus the item's key_data, sending
 * progress to DownloadProgressListener and completion to DownloadCompleteListener. Otherwise it
 * fills the adapter's path fields and applies the theme with setKEy.
 */
package com.telrotro.Fragment;

import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.permission.PermissionManager;
import com.telrotro.priority.DownloadPriority;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

class DownloadPermissionCallback implements PermissionManager.callBack {
    final DownloadClickListener clickListener;

    DownloadPermissionCallback(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void noPermission(boolean z) {
    }

    @Override
    public void doNext() {
        clickListener.adapter.edit.putString("key_name_tmp", clickListener.adapter.simpleKeyList.get(clickListener.position).name);
        clickListener.adapter.edit.commit();
        clickListener.adapter.notifyDataSetChanged();
        // file is the extracted folder Data.file_path + name, not the zip, so its presence means
        // the theme was already downloaded and unzipped.
        if (!clickListener.file.exists()) {
            DownloadBuilder.download(allURL.URL_PREFIX + clickListener.adapter.simpleKeyList.get(clickListener.position).key_data, Data.file_path, clickListener.adapter.simpleKeyList.get(clickListener.position).name + ".zip")
                    .setTag("downloadTest").setPriority(DownloadPriority.IMMEDIATE).build().setOnProgressListener(new DownloadProgressListener(this))
                    .start(new DownloadCompleteListener(this));

        } else {
            // Same layout as in dowloadnKeyClick; the fields must be set before setKEy reads them,
            // and the default icons are not copied again here.
            clickListener.adapter.key_unpresed_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/key_unpresed.png";
            clickListener.adapter.key_presed_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/key_presed.png";
            clickListener.adapter.del_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/delkey_unpresed.png";
            clickListener.adapter.delkey_presed_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/delkey_presed.png";
            clickListener.adapter.dot_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/dotkey_unpresed.png";
            clickListener.adapter.dotkey_presed_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/dotkey_presed.png";
            clickListener.adapter.spacekey_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/spacekey_unpresed.png";
            clickListener.adapter.spacekey_presed_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/spacekey_presed.png";
            clickListener.adapter.popup_bg_imagefile = Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name + "/popup_bg.png";
            clickListener.adapter.setKEy(Data.file_path + clickListener.adapter.simpleKeyList.get(clickListener.position).name);
        }
        // On the download branch this commit runs before the download has finished.
        clickListener.adapter.edit.commit();
    }
}
