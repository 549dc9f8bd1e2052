/*
 * Loads the catalogue of DIY keyboard backgrounds from a server and lets the user pick or shoot a
 * photo to crop into a custom background. The SetBackground task posts to the server and groups
 * the returned entries by category into one-key maps in items, with header names in
 * sectionHeaderTitles. The adapter holds both collections, so it redraws them on
 * notifyDataSetChanged. Gallery picks, FileProvider camera shots and MediaStore camera shots each
 * copy or locate the image and then start a UCrop crop into a file under Data.file_path, saving
 * that path in the theme preferences under "crop_path". The preference editor is created in
 * onCreateView, so the capture and crop handlers expect the view to exist. When the page becomes
 * visible, setMenuVisibility sends the background settings titles to the host DiyActivity.
 */
package com.telrotro.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.BackgroundThemeModel;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.BackgroundThemeAdpter;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.bumptech.glide.Glide;
import com.telrotro.permission.PermissionHelper;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

public class BackgroundThemeFragment extends Fragment {
    /**
     * Column count given to the adapter, which lays out each category section as a grid of this
     * width.
     */
    private static final int NUMBER_OF_COLS = 6;
    public static List<Object> tempObjects = new ArrayList();
    /**
     * Static, so its value carries over between instances. It is set true when the first server
     * entry's category is not "DEFAULT", and then a placeholder DEFAULT section is put in front of
     * the server sections.
     */
    public static boolean checkDef = false;

    /**
     * Request code for the FileProvider capture started by dispatchTakePictureIntent.
     * onActivityResult handles it together with code 111 from getCaptureImage.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Plain absolute path written by createImageFileNew, with no "file:" prefix. onActivityResult
     * reads it back for REQUEST_IMAGE_CAPTURE results.
     */
    private String currentPhotoPath;
    private Uri photoURI;


    /**
     * The scan callback does nothing. onActivityResult starts the crop right away without waiting
     * for the scan to finish.
     */
    class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Asks the media scanner, through a broadcast, to index the file at currentPhotoPath. That
     * path must already have been set by createImageFileNew.
     */
    private void addPhotoToGallery() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.fromFile(new File(this.currentPhotoPath)));
        getActivity().sendBroadcast(mediaScanIntent);
    }


    /**
     * Returns false at the first permission not granted and true only when every one is granted. A
     * null or empty argument also gives true.
     */
    private boolean hasPermissions(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * On API 28 and lower this asks for camera and write-storage access. On newer versions both
     * entries are CAMERA, so only the camera permission is actually checked and requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? Manifest.permission.WRITE_EXTERNAL_STORAGE :
                    Manifest.permission.CAMERA};


    /**
     * Request code for the PERMISSIONS request. onRequestPermissionsResult acts only on this code.
     */
    private static final int PERMISSION_ALL = 2;


    /**
     * Uses the camera app only if one resolves ACTION_IMAGE_CAPTURE, and otherwise falls back to
     * openCamera and its MediaStore flow. If the temp file cannot be created, the IOException is
     * printed and nothing is launched.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFileNew();
            } catch (IOException ex) {
                System.out.println("ex " + ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider.getUriForFile needs this authority to match a provider declared in
                // the manifest whose paths cover the app's external pictures directory. A mismatch
                // throws IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(getActivity(),
                        "stylish.emoji.fonts.keyboard.vn.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        } else {
            openCamera();
        }
    }

    /**
     * Creates an empty file named "JPEG_" plus the formatted time plus random digits from
     * createTempFile, with a ".jpg" suffix, in the app-specific pictures folder. It also stores
     * that file's path in currentPhotoPath so the result handler can find the photo.
     */
    private File createImageFileNew() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").
                format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.
                DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,
                ".jpg",
                storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * No-argument constructor the framework uses to recreate the fragment. On this path mContext
     * stays null, so no adapter is created and no DiyActivity calls are made.
     */
    public BackgroundThemeFragment() {
    }

    /**
     * Goes through the no-argument constructor, so a fragment made here also has a null mContext.
     */
    public static BackgroundThemeFragment newInstance() {
        BackgroundThemeFragment fragment = new BackgroundThemeFragment();
        return fragment;
    }

    MaterialRippleLayout refresh_layout_click;
    private Button server_retry;
    String mCurrentPhotoPath;
    RelativeLayout NoInternetlayout, server_lay;
    View v1;
    ProgressBar progress, progreess;

    private int pageNumber = 0;
    /**
     * Starts true so that the first onCreateView starts a load. It becomes false only after a
     * response with more than one entry.
     */
    private boolean isEnded = true;
    private boolean mLoading = false;
    Context mContext;
    RelativeLayout simpleProgressBar1;
    ListView gv;

    private BackgroundThemeAdpter adapter;
    /**
     * Created in onCreateView. The gallery, camera and crop paths all write through it, so they
     * fail if they run before the view has been created.
     */
    private SharedPreferences.Editor edit;
    SharedPreferences prefs;
    Uri image_uri;
    /**
     * Request code for the gallery pick in getImage, which onActivityResult matches.
     */
    private int requestMode = 1000;
    private String path;
    private String mImagename;
    private String cat_name;
    private String preview_img;
    private String background_img;
    private ArrayList<CustomBgTitle> bg_title;
    private ArrayList<CustomBgClass> bg;
    /**
     * Used by the no-argument hasPermissions. onRequestPermissionsResult does not act on this
     * code.
     */
    int PERMISSIONS_REQUEST_CODE = 1001;
    /**
     * Running total of entries received across all loads. It is never reset.
     */
    private int LastThemeCount = 0;
    /**
     * Last model built in onPostExecute. onPreExecute resets it to null, and setMenuVisibility
     * uses null to mean "nothing loaded yet".
     */
    Object models = null;
    /**
     * This field list and the field map below hold only the placeholder DEFAULT section.
     * onPostExecute builds the real sections in local variables that shadow these names.
     */
    List<Object> list = new ArrayList<>();
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    List<String> itemTypesList = new ArrayList();
    Map<String, List<Object>> map = new HashMap<>();
    /**
     * Section data shared by reference with the adapter. Each element is a map with a single
     * category key and that category's models.
     */
    List<Map<String, List<Object>>> items = new ArrayList();


    /**
     * Requests camera and storage permissions, but carries on whatever the result is. It writes
     * the photo to a temp file in Data.file_path and grants read/write access on its URI to every
     * app that can handle the capture intent. The result comes back with request code 111.
     */
    @SuppressLint("WrongConstant")
    public void getCaptureImage() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        hasPermissions();
        new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getActivity().getPackageManager());
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // Continue only if the File was successfully created
                if (createImageFile() != null) {
                    // createImageFile runs a second time here and creates a new file.
                    // mCurrentPhotoPath is overwritten by this call, so it names the same file
                    // that photoURI points to.
                    Uri photoURI = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.file_provider), createImageFile());
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 111);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            openCamera();
        }
    }

    /**
     * If any permission is missing, the capture continues from onRequestPermissionsResult once all
     * requested permissions are granted. Otherwise it captures straight away.
     */
    public void getCaptureImageNew() {

        if (!hasPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        } else {
            dispatchTakePictureIntent();
        }
    }

    /**
     * Opens the gallery picker through a chooser. The picked URI comes back in onActivityResult
     * with request code requestMode (1000).
     */
    public void getImage() {

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= 19) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]
                    {"image/*"});
        }
        startActivityForResult(Intent.createChooser(intent, "Select Image"),
                requestMode);
    }

    /**
     * Create a File for saving an image
     */
    private File createImageFile() throws IOException {
        // Data.file_path must already exist as a directory, or createTempFile throws IOException.
        File image = File.createTempFile("temp", // prefix
                ".jpg", // suffix
                new File(Data.file_path)   /* directory */
        );

        // The "file:" prefix makes Uri.parse in onActivityResult produce a file URI, and getPath
        // on that URI returns the bare absolute path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. Errors are only printed, so a failed
     * copy can leave a partial file that callers still go on to crop. The input stream is closed
     * even if the output file could not be opened.
     */
    public void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is started, as
     * the Activity Result API requires. It handles only the openCamera flow. It reads the photo
     * from image_uri, copies it to a GRID_ temp file, and crops that file into
     * DIYBackground/ImageN.jpg, where N is a random number from 0 to 9999.
     */
    ActivityResultLauncher<Intent> cameraActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {

                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri selectedImage = image_uri;
                        File f = null;
                        try {
                            InputStream in = getActivity().getContentResolver().openInputStream(selectedImage);
                            f = createImageFile(getActivity());
                            copyInputStreamToFile(in, f);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        Uri Fpath = Uri.fromFile(f);
                        String FileName = "DIYBackground/Image" + new Random().nextInt(10000) + ".jpg";
                        path = Data.file_path + FileName;
                        // mkdir creates only the last folder level, so Data.file_path itself must
                        // already exist.
                        File folder = new File(Data.file_path + "DIYBackground");
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        // commit writes synchronously, so "crop_path" is stored before the crop
                        // activity is launched.
                        edit.putString("crop_path", path);
                        edit.commit();

                        Uri destinationUri = Uri.parse(path);
                        {
                            if (Fpath != null) {
                                // UCrop.start(Activity) launches the crop from the host activity,
                                // so the crop result goes to the activity and not to this
                                // fragment.
                                UCrop.of(Fpath, destinationUri)
                                        .start(getActivity());
                                edit.putString("bg_bitmap_tmp", path);
                                edit.commit();
                            }
                        }
                    }
                }

            });

    /**
     * Inserts an empty image row into MediaStore and has the camera write into it. The row's URI
     * is kept in image_uri so the launcher callback can read the photo back.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
        image_uri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        //camera intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
        cameraActivityResultLauncher.launch(
                cameraIntent);
    }

    /**
     * The only constructor that sets mContext. Both the adapter setup and the casts to DiyActivity
     * depend on it, so the context passed in must be a DiyActivity.
     */
    @SuppressLint("ValidFragment")
    public BackgroundThemeFragment(Context mContext) {
        this.mContext = mContext;

    }


    /**
     * From API 23 on, if camera or write-storage access is missing, it requests both with code
     * 1001 and returns false. Below API 23 it always returns true.
     */
    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT >= 23
                && (PermissionHelper.checkPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || PermissionHelper.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was cancelled, and it is ignored. The capture
        // goes ahead only if every requested permission was granted.
        if (requestCode == PERMISSION_ALL && grantResults.length > 0) {
            boolean permissionGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }
            if (permissionGranted) {
                // Permission granted, proceed with your desired action
                dispatchTakePictureIntent();
            } else {
                // Permission denied, show a message to the user
                Toast.makeText(getActivity(), "You need to accept the permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. A gallery pick is copied into a local temp file
     * before cropping, because the picked content URI may not be a readable file path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == requestMode && null != data
                    && data.getData() != null) {
                Uri selectedImage = data.getData();
                File f = null;
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(selectedImage);
                    f = createImageFile(getActivity());
                    copyInputStreamToFile(in, f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Uri Fpath = Uri.fromFile(f);
                String FileName = "DIYBackground/Image" + new Random().nextInt(10000) + ".jpg";
                path = Data.file_path + FileName;
                File folder = new File(Data.file_path + "DIYBackground");
                if (!folder.exists()) {
                    folder.mkdir();
                }
                edit.putString("crop_path", path);
                edit.commit();
                Uri destinationUri = Uri.parse(path);
                if (Fpath != null) {
                    UCrop.of(Fpath, destinationUri)
                            .start(getActivity());
                    edit.putString("bg_bitmap_tmp", path);
                    edit.commit();
                }
            } else if (requestCode == 111 || requestCode == REQUEST_IMAGE_CAPTURE) {

                try {
                    // Code 111 stores "file:"-prefixed paths and REQUEST_IMAGE_CAPTURE stores
                    // plain ones. Uri.parse followed by getPath returns the absolute path in both
                    // cases.
                    Uri fileUri = Uri.parse(requestCode == 111 ? mCurrentPhotoPath : currentPhotoPath);
                    File file = new File(fileUri.getPath());
                    // Scans the captured file so it shows up in the media store. The crop below
                    // starts without waiting for the scan to complete.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{fileUri.getPath()},
                            null, new BackgroundThemeFragment.MediaScanCompletedListener());

                    File imageFile = new File(file.getAbsolutePath());

                    startCropActivity(Uri.fromFile(imageFile));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Crops at full quality with the aspect ratio DiyActivity.crop_weight to
     * Utils.DynamicKeyboardHeight, so the result fits the keyboard's shape. The output path is
     * stored as "crop_path".
     */
    private void startCropActivity(Uri imageUri) {
        File folder = new File(Data.file_path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mImagename = "image" + Calendar.getInstance().getTimeInMillis() + ".png";
        String FileName = "DIYBackground/CameraImage" + new Random().nextInt(10000) + ".jpg";
        path = Data.file_path + FileName;
        edit.putString("crop_path", path);
        edit.commit();
        Uri destinationUri = Uri.parse(path);
        if (imageUri != null) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionQuality(100);
            options.withAspectRatio(DiyActivity.crop_weight, Utils.DynamicKeyboardHeight);
            UCrop.of(imageUri, destinationUri)
                    .withOptions(options)
                    .start(getActivity());
        }
    }

    /**
     * Static helper that makes a "GRID_" temp .png in the app-specific pictures folder and marks
     * it for deletion when the VM exits. The gallery and launcher paths use it as the local copy
     * of a picked or captured image.
     */
    public static File createImageFile(Activity getActivity) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").
                format(new Date());
        String imageFileName = "GRID_" + timeStamp + "_";
        File storageDir = getActivity.getExternalFilesDir(Environment.
                DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,
                ".png",
                storageDir);
        image.deleteOnExit();
        return image;
    }

    /**
     * Sets up the preferences and views first, because the load task and click handlers use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v1 = inflater.inflate(R.layout.fragment_diy_background, container, false);
        prefs = getActivity().getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        edit = prefs.edit();
        gv = v1.findViewById(R.id.gridView1);
        //-------------server-----------
        NoInternetlayout = v1.findViewById(R.id.NoInternetlayout);
        refresh_layout_click = v1.findViewById(R.id.refresh_layout_click);
        server_retry = v1.findViewById(R.id.server_retry);
        progress = v1.findViewById(R.id.progress);
        simpleProgressBar1 = v1.findViewById(R.id.simpleProgressBar1);
        server_lay = v1.findViewById(R.id.server_lay);
        int color = Color.parseColor("#9B9B9B");
        progreess = v1.findViewById(R.id.progreess);
        // MULTIPLY with this grey tints the indeterminate drawable of the second progress bar.
        progreess.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        try {
            // The adapter is built only when mContext was given through the context constructor.
            // Any exception here is swallowed, which leaves the list without an adapter.
            if (isAdded() && mContext != null) {
                adapter = new BackgroundThemeAdpter(
                        getLayoutInflater(), mContext, this, R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
                gv.setAdapter(adapter);
            }
        } catch (Exception e) {

        }

        if (isEnded) {
            // The load starts whatever the network state is. The check below only chooses which
            // error layout to show.
            new SetBackground().execute(allURL.DIY_BACKGROUND);

            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();

            } else {
                showNetwordErrorLayout();
            }
        }
        //-----------------server errorlayout-----------
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    new SetBackground().execute(allURL.DIY_BACKGROUND);
                } else {
                    showNetwordErrorLayout();
                }
            }
        });
        // Unlike the refresh control, this retry button shows the server-error layout when there
        // is no network.
        server_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    hideNetwordErrorLayout();
                    progress.setVisibility(View.VISIBLE);
                    new SetBackground().execute(allURL.DIY_BACKGROUND);
                } else {
                    showServerErrorLyout();
                }
            }

        });
        return v1;
    }

    /**
     * These three methods switch between no error, the no-internet layout and the server-error
     * layout. At most one of the two error layouts is visible at a time.
     */
    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        server_lay.setVisibility(View.GONE);
    }

    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        server_lay.setVisibility(View.GONE);
    }

    public void showServerErrorLyout() {
        NoInternetlayout.setVisibility(View.GONE);
        server_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the AsyncTask order onPreExecute, doInBackground, onPostExecute. Only doInBackground
     * runs off the main thread. The other two change views and the shared section collections.
     */
    public class SetBackground extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLoading = true;
            simpleProgressBar1.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);

            // Clears the shared section state, so each load rebuilds every section from scratch
            // rather than adding to the last result.
            itemTypesList = new ArrayList<>();
            sectionHeaderTitles.clear();
            items.clear();
            models = null;

        }

        @Override
        protected String doInBackground(String... params) {
            // Posts allData=1 and the stored app version with 5-second connect and read timeouts.
            // It returns the trimmed body, or null on an IOException or an empty entity.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            HttpConnectionParams.setSoTimeout(httpclient.getParams(), 5000);
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
            String jsonString = null;
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("allData", "1"));
                nameValuePairs.add(new BasicNameValuePair("version", String.valueOf(PreferenceManager.getStringData(mContext, PreferenceKeys.APP_VERSION_CODE))));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    jsonString = EntityUtils.toString(entity).trim();
                    return jsonString;
                }
            } catch (IOException e) {
            } finally {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progress.setVisibility(View.GONE);

            mLoading = false;
            simpleProgressBar1.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);

            // models was reset to null in onPreExecute, so at this point a DEFAULT header and type
            // are always added first.
            try {
                if (models == null) {
                    itemTypesList.add("DEFAULT");
                    sectionHeaderTitles.put("DEFAULT", "DEFAULT");
                }
            } catch (Exception x) {
            }
            try {
                if (result != null) {
                    JSONObject json_data = new JSONObject(result);
                    JSONArray jsonArray = json_data.getJSONArray("DIY_background");
                    LastThemeCount = LastThemeCount + jsonArray.length();

                    // A response with zero or one entry is treated as the end of the data and
                    // builds no sections.
                    if (jsonArray.length() > 1) {
                        isEnded = false;

                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            cat_name = jsonObject.getString("catName");
                            checkDef = !cat_name.equals("DEFAULT");
                        }
                        // Example: entries with categories Nature, Nature, City. The first is not
                        // DEFAULT, so items gets the placeholder map first. Then itemTypesList
                        // becomes [DEFAULT, Nature, City], which adds {DEFAULT: []}, {Nature: 2
                        // models} and {City: 1 model}.
                        if (checkDef) {
                            models = new BackgroundThemeModel("", "", "", "DEFAULT");
                            list.add(models);
                            map.put("DEFAULT", list);
                            items.add(map);
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            cat_name = jsonObject.getString("catName");
                            if (!itemTypesList.contains(cat_name)) {
                                itemTypesList.add(cat_name);
                                sectionHeaderTitles.put(cat_name, cat_name);
                            }
                        }
                        // Makes one pass over all entries for each category, so sections appear in
                        // first-seen order after DEFAULT.
                        for (String cName : itemTypesList) {
                            Map<String, List<Object>> map = new HashMap<>();
                            List<Object> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                models = null;
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                String name = jsonObject.getString("name");
                                preview_img = jsonObject.getString("previewImg");
                                background_img = jsonObject.getString("backgroundImg");
                                cat_name = jsonObject.getString("catName");
                                if (cName.equals(cat_name)) {
                                    models = new BackgroundThemeModel(name, preview_img, background_img, cat_name);
                                    list.add(models);
                                }

                            }
                            map.put(cName, list);
                            items.add(map);
                        }
                        // The adapter shares items and sectionHeaderTitles by reference, so
                        // notifying it is enough to redraw the new sections.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        isEnded = true;
                    }
                } else {
                    isEnded = true;
                }

            } catch (JSONException e) {
                // On malformed JSON, if an adapter exists, it shows only a placeholder DEFAULT
                // section.
                if (adapter != null) {
                    models = new BackgroundThemeModel("", "", "", "DEFAULT");
                    list.add(models);
                    map.put("DEFAULT", list);
                    items.add(map);
                    adapter.notifyDataSetChanged();
                }
            }

        }

    }

    View.OnClickListener mItemClickListener;

    /**
     * Releases Glide's requests for the activity only when the activity is finishing. Any error
     * from that is ignored.
     */
    @Override
    public void onDestroy() {

        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {

            }
        }

        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When the page becomes visible and nothing has loaded yet, it shows the progress bar; errors
     * from views not yet created are swallowed. It then sends the background settings titles to
     * DiyActivity. "Blur" is left out when Data.diyGfSelected is set, so the list has 3 or 4
     * entries.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            try {
                if (getActivity() != null) {
                    if (Utils.isNetworkAvailable(getActivity()) && models == null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }

            bg_title = new ArrayList<>();
            bg_title.add(new CustomBgTitle("Text Color","from_bg"));
            bg_title.add(new CustomBgTitle("Menu Color","from_bg"));
            if (!Data.diyGfSelected){
                bg_title.add(new CustomBgTitle("Blur","from_bg"));
            }
            bg_title.add(new CustomBgTitle("Bg Color","from_bg"));

            Data.isMenuColor=true;
            Data.fragSettingvisible = true;
            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_bg", 0);
                ((DiyActivity) mContext).ShowDiySetting();
                ((DiyActivity) mContext).hideDiyhintText();
            }

        }
    }


}
