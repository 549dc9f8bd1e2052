/*
 * Serves sticker-pack metadata, per-pack sticker lists and sticker image files to other apps
 * through a content provider. Every request rereads the pack list through
 * StickerPacksManager.getStickerPacks, so nothing is cached and answers follow contents.json as it
 * is at call time. The UriMatcher turns four path shapes into codes that query, getType and
 * assetFile switch on. Metadata and sticker lists come back as in-memory MatrixCursors, while
 * stickers_asset URIs resolve to files under WAConstants.STICKERS_DIRECTORY_PATH and open
 * read-only. insert only parses its JSON and notifies observers, and delete and update always
 * throw.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAConstants;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/** Answers WhatsApp's queries for the packs in contents.json (WhatsApp's sticker-pack provider contract). */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "stylish.emoji.fonts.keyboard.vn.stickercontentprovider";
    public static final Uri AUTHORITY_URI = new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("metadata").build();

    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;
    /**
     * Each '*' matches exactly one path segment, so stickers_asset needs both a pack identifier
     * and a file name, e.g. stickers_asset/abc/x.webp; any other shape yields NO_MATCH.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA_CODE);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS_CODE);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET_CODE);
    }

    /**
     * Column order must stay in step with the value order in addPackRow, because
     * MatrixCursor.addRow fills columns by position.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
            "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<StickerPack> packs() {
        return StickerPacksManager.getStickerPacks(getContext());
    }

    /**
     * Linear search by identifier over a freshly read list; returns null when no pack matches,
     * which query turns into an empty cursor.
     */
    private StickerPack pack(String identifier) {
        for (StickerPack pack : packs()) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor;
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                cursor = new MatrixCursor(PACK_COLUMNS);
                for (StickerPack pack : packs()) {
                    addPackRow(cursor, pack);
                }
                return cursor;
            case METADATA_CODE_FOR_SINGLE_PACK:
                cursor = new MatrixCursor(PACK_COLUMNS);
                // An unknown identifier gives a cursor with the columns but no rows rather than an
                // error.
                StickerPack single = pack(uri.getLastPathSegment());
                if (single != null) {
                    addPackRow(cursor, single);
                }
                return cursor;
            case STICKERS_CODE:
                cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack pack = pack(uri.getLastPathSegment());
                if (pack != null) {
                    for (Sticker sticker : pack.stickers) {
                        // Emojis are joined with commas, so a two-emoji list becomes "a,b"; a null
                        // list becomes an empty string.
                        cursor.addRow(new Object[]{sticker.imageFileName, sticker.emojis == null ? "" : String.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            default:
                // Unmatched URIs land here, and so do stickers_asset ones, which are served only
                // through openFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private void addPackRow(MatrixCursor cursor, StickerPack pack) {
        // The two store-link columns are left empty, image_data_version is the fixed "1", and the
        // cache and animated flags are 0 for every pack.
        cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile, "", "", pack.publisherEmail,
                pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, "1", 0, 0});
    }

    private File assetFile(Uri uri) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException(uri.toString());
        }
        List<String> segments = uri.getPathSegments();
        for (String segment : segments.subList(1, 3)) {
            if (segment.contains("/") || segment.equals("..")) {
                throw new FileNotFoundException(uri.toString());
            }
        }
        // Must run before the next line reads STICKERS_DIRECTORY_PATH, which stays unset until
        // initializeDirectories assigns it.
        WAFileUtils.initializeDirectories(getContext());
        File file = new File(WAConstants.STICKERS_DIRECTORY_PATH + segments.get(1), segments.get(2));
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored; the descriptor is always opened read-only.
        return ParcelFileDescriptor.open(assetFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        return new AssetFileDescriptor(openFile(uri, mode), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET_CODE:
                // Chosen by the file name's ending, case-sensitively: "a.png" gives image/png,
                // while "a.PNG" or any other name falls to image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    /** Registers a pack written by the app ({"stickerPack": json}); the answers come from contents.json. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Parses the pack only to read its identifier; nothing is written to contents.json here,
        // so query results change only when that file changes, such as through
        // StickerPacksManager.saveStickerPacksToJson.
        StickerPack pack = new Gson().fromJson(values.getAsString("stickerPack"), StickerPack.class);
        getContext().getContentResolver().notifyChange(AUTHORITY_URI, null);
        return Uri.withAppendedPath(AUTHORITY_URI, pack.identifier);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
