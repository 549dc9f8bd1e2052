/*
 * Plain holder for one downloaded sticker pack: its display name, folder path, pack name and a
 * sticker count. The adapter reads the pack name and the path.
 */
package com.telrotro.sticker;

public class EmojiDownloadedDataModel {

    /**
     * PackPath is where the preview images are read from. pack_name is both the label shown on
     * screen and the folder name used when the pack is deleted.
     */
    String Name, PackPath, pack_name;
    int count;

    public EmojiDownloadedDataModel(String name, String packPath, String pack_name, int count) {
        Name = name;
        PackPath = packPath;
        this.pack_name = pack_name;
        this.count = count;
    }


    public int getCount() {
        return count;
    }

    public String getName() {
        return Name;
    }

    public String getPackPath() {
        return PackPath;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPackPath(String packPath) {
        PackPath = packPath;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }
}
