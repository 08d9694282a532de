/*
 * Runs a two-panel file browser: a start panel picks the device's primary external storage or a
 * removable card, and a file panel lists the non-hidden children of curentFile as a grid or a list
 * under a breadcrumb row. Adapter clicks, breadcrumb clicks, back presses and the broadcast
 * receiver registered in initViews each refill arr and arrLink in place and notify both adapters.
 * Dialog actions arrive as broadcasts. Copy and move only record a source and a type and reveal
 * the paste button, and the bt_paste click does the work into curentFile. Multi-select lives in
 * SharedPreferencesManager and is cleared on resume, destroy, reload and back, and onCreate must
 * resolve system, sd and sdActive before initViews reads them.
 */
package com.gallanex.filemanager.macosfilemanager.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanex.filemanager.macosfilemanager.MyFile;
import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.adapters.FileAdapter;
import com.gallanex.filemanager.macosfilemanager.adapters.LinkAdapter;
import com.gallanex.filemanager.macosfilemanager.dialogs.DetailsDialog;
import com.gallanex.filemanager.macosfilemanager.dialogs.InfoDialog;
import com.gallanex.filemanager.macosfilemanager.dialogs.NewFolderDialog;
import com.gallanex.filemanager.macosfilemanager.dialogs.RenameDialog;
import com.gallanex.filemanager.macosfilemanager.interfaces.MoveFileHelper;
import com.gallanex.filemanager.macosfilemanager.models.MacTextView;
import com.gallanex.filemanager.macosfilemanager.ultils.Ads;
import com.gallanex.filemanager.macosfilemanager.ultils.SharedPreferencesManager;
import com.gallanex.filemanager.macosfilemanager.ultils.Ultils;
import com.zer.android.newsdk.ZAndroidSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * A single onClick dispatches by view id for the ten buttons that initViews wires to this
 * activity. The file and breadcrumb lists use their own adapter callbacks instead.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "MainActivity";

    //view
    private RelativeLayout ads;
    private RelativeLayout view;
    private RelativeLayout bgManager;
    private RelativeLayout bgFile;
    private LinearLayout btSystem;
    private LinearLayout btSd;
    private ImageView btIcon;
    private ImageView btDetails;
    private RecyclerView rvFile;
    private RecyclerView rvLink;
    private ImageView btSetting;
    private MacTextView btPaste;
    private ImageView btExit;
    private ImageView btMultiple;
    private ImageView btAdd;
    private ImageView btSmall;
    private TextView active;

    private RelativeLayout bgBottom;

    //adapter
    private FileAdapter adapter;
    private LinkAdapter linkAdapter;

    //arr
    private ArrayList<MyFile> arr = new ArrayList<>();
    /**
     * Holds the breadcrumb entries shared with LinkAdapter. After each rebuild it runs root label
     * first ("MAC" or "SD Card"), then absolute paths down to curentFile. The root folder itself
     * never appears as a path.
     */
    private ArrayList<String> arrLink = new ArrayList<>();

    /**
     * Holds the source of a single-item copy or move. It is set by the "copy" and "move"
     * broadcasts and is read only by the bt_paste click when isMultiple is false.
     */
    private File copyFile ;//file copy
    /**
     * Names the folder whose listing arr holds, and it is the destination for paste and for new
     * folders. It is null until a root button is pressed.
     */
    private File curentFile;//file curent

    /**
     * Holds the canonical primary storage root. Breadcrumb building and back navigation stop when
     * a parent's path string equals this one.
     */
    private File system;//path system
    /**
     * Holds the removable card root, or new File("") when getSdCardName finds none.
     */
    private File sd ;//path sd

    /**
     * Gets the display mode once in onCreate. Later layout choices call
     * SharedPreferencesManager.getShow directly.
     */
    private int show ;//kieu hien thi: 0. icon, 1: list

    /**
     * Is true only when getSdCardName returned a non-empty root. It picks the indicator drawable
     * and decides whether bt_sd opens the card or shows "unavailable".
     */
    private boolean sdActive;

    /**
     * Holds the selected paths captured when a multi copy, move or delete starts. Being static, it
     * outlives this activity instance.
     */
    public static ArrayList<String> arrSelect = new ArrayList<>();

    /**
     * Is 0 until the first copy or move action arrives. It is then 1 for copy and 2 for move, and
     * paste branches on it.
     */
    private int type = 0;//1: copy, 2: move

    /**
     * Chooses the source for paste: the paths in arrSelect when true, or the single copyFile when
     * false.
     */
    private boolean isMultiple = false; //bien xac dinh copy muti hay co
    /**
     * Chooses the root that breadcrumb climbing and back navigation stop at (system or sd) and the
     * label added for it. It is set only by the two root buttons.
     */
    private boolean isSystem; //bien xac dinh o che do system, sd

    //cho broadcast nhan ve
    private BroadcastReceiver receiver;
    /**
     * Lists exactly the ten action strings handled by the receiver's switch. An action missing
     * here would never reach its case.
     */
    private IntentFilter filter;

    //diaglog
    private DetailsDialog detailsDialog;    // dialog hien thi details
    private RenameDialog renameDialog;      //dialog hien thi rename
    private InfoDialog infoDialog;          //diaglog hien thi infor
    private NewFolderDialog newFolderDialog;//dialog tao file

    private Snackbar snackbar;
    /**
     * Names the storage permissions checked and requested together in onCreate.
     */
    private static final String[] PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Sets up the window, asks for storage permission, resolves both roots and then builds the
     * views. The order matters because initViews reads sdActive when it colours the card
     * indicator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Window w = getWindow();
        // Lets the window draw the status bar background and drops translucency, so that
        // setStatusBarColor (API 21 and up) takes effect.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(Color.parseColor("#000000"));
        }

        //request permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is asynchronous, so onCreate keeps going and the first listings may come
            // back empty until access is granted.
            if (Ultils.checkPermission(PERMISSION, this) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSION, 1);
            }
        }

        //set path "system"
        try {
            // Uses the canonical path so it matches the path strings that getParentFile produces
            // for listed children. If an IOException occurs, system stays null.
            system = new File(Environment.getExternalStorageDirectory().getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        //set path "sd"
        try {
            // An empty result gives new File("") and sdActive false. If the lookup throws,
            // sdActive keeps its default of false.
            sd = new File(getSdCardName(this));
            Log.e(TAG, getSdCardName(this));
            if (!getSdCardName(this).equals("")){
                sdActive = true;
            }else {
                sdActive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //load display mode
        arr.clear();
        arrLink.clear();
        show = SharedPreferencesManager.getShow(this);
        // Builds the views, adapters and receiver. It must run after sdActive is known.
        initViews();

        ZAndroidSDK.init(this);

        Ads.f(this);
        // The ad container's visibility follows the listener callbacks: it is hidden on error and
        // shown when an ad loads or opens.
        Ads.b(this, ads, new Ads.OnAdsListener() {
            @Override
            public void onError() {
                ads.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                ads.setVisibility(View.VISIBLE);
            }
        });

    }

    //root of the second external storage (removable sd card), or "" if none
    public String getSdCardName(Context context) throws Exception {
        // Returns one app-specific directory per storage volume, with the primary volume first. An
        // entry is null for a volume that is not currently available.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // Has at least two slots, so roots[1] is a valid index even on a device with a single
        // volume.
        String[] roots = new String[Math.max(2, dirs.length)];
        int count = 0;
        for (File dir : dirs) {
            if (dir != null) {
                String path = dir.getAbsolutePath();
                // Cuts each path just before the app-data segment to get the volume root. For
                // example, "/storage/card/Android/data/pkg/files" becomes "/storage/card".
                int index = path.indexOf("/Android/data/");
                if (index >= 0 && index <= path.length()) {
                    roots[count] = path.substring(0, index);
                }
                // Counts every non-null directory, including one with no marker, so a slot stays
                // null when its path lacks "/Android/data/".
                count++;
            }
        }
        // The second slot is the first non-primary volume. If that slot is null, an empty string
        // means no card was found.
        return roots[1] != null ? roots[1] : "";
    }

    private void openFile(File url) {

        try {

            Uri uri = Uri.fromFile(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Matches a substring of the file name, and the first branch that matches wins.
            // Example: "report.docx" is caught by ".doc".
            if (url.getName().contains(".doc") || url.getName().contains(".docx")) {
                // Word document
                intent.setDataAndType(uri, "application/msword");
            } else if (url.getName().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            } else if (url.getName().contains(".ppt") || url.getName().contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if (url.getName().contains(".xls") || url.getName().contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (url.getName().contains(".zip")) {
                // ZIP archive
                intent.setDataAndType(uri, "application/zip");
            } else if (url.getName().contains(".rar")) {
                // RAR archive
                intent.setDataAndType(uri, "application/x-rar-compressed");
            } else if (url.getName().contains(".rtf")) {
                // RTF file
                intent.setDataAndType(uri, "application/rtf");
            } else if (url.getName().contains(".wav") || url.getName().contains(".mp3")) {
                // WAV audio file
                intent.setDataAndType(uri, "audio/x-wav");
            } else if (url.getName().contains(".gif")) {
                // GIF file
                intent.setDataAndType(uri, "image/gif");
            } else if (url.getName().contains(".jpg") || url.getName().contains(".jpeg") || url.getName().contains(".png")) {
                // JPG/PNG file
                intent.setDataAndType(uri, "image/jpeg");
            } else if (url.getName().contains(".txt")) {
                // Text file
                intent.setDataAndType(uri, "text/plain");
            } else if (url.getName().contains(".3gp") || url.getName().contains(".mpg") || url.getName().contains(".mpeg") || url.getName().contains(".mpe") || url.getName().contains(".mp4") || url.getName().contains(".avi")) {
                // Video files
                intent.setDataAndType(uri, "video/*");
            } else {
                //unknown extension: Android shows all installed applications to choose from
                intent.setDataAndType(uri, "*/*");
            }
            // Starts the viewer as a new task. Only ActivityNotFoundException is caught, and it
            // turns into a toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(this, "No application found which can open the file", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Finds the views, sets the initial visibility, and builds the file and breadcrumb adapters
     * with their click callbacks. It then registers the receiver that carries all dialog actions.
     */
    private void initViews() {
        ads = findViewById(R.id.layout_ads);
        view = findViewById(R.id.view);
        rvFile = findViewById(R.id.rv_file);

        btSystem = findViewById(R.id.bt_system);
        btSd = findViewById(R.id.bt_sd);

        bgManager = findViewById(R.id.bg_manager);
        bgFile = findViewById(R.id.bg_file);

        btIcon = findViewById(R.id.bt_icon);
        btDetails = findViewById(R.id.bt_details);
        rvLink = findViewById(R.id.rv_link);

        btSetting = findViewById(R.id.bt_setting);
        btPaste = findViewById(R.id.bt_paste);
        btExit = findViewById(R.id.bt_exit);

        bgBottom = findViewById(R.id.bg_bottom);

        btSmall = findViewById(R.id.bt_small);
        btAdd = findViewById(R.id.bt_add);
        btMultiple = findViewById(R.id.bt_multiple);

        active = findViewById(R.id.sd_active);

        // Shows the card indicator as active or disabled from the sdActive value computed in
        // onCreate.
        if (sdActive){
            active.setBackgroundResource(R.drawable.active);
        }else {
            active.setBackgroundResource(R.drawable.diss);
        }

        //set gone all view
        bgFile.setVisibility(View.GONE);
        bgManager.setVisibility(View.VISIBLE);

        //set gone button paste
        btPaste.setVisibility(View.GONE);
        bgBottom.setVisibility(View.GONE);

        //set onclick
        btSystem.setOnClickListener(this);
        btSd.setOnClickListener(this);
        btDetails.setOnClickListener(this);
        btIcon.setOnClickListener(this);
        btSetting.setOnClickListener(this);
        btPaste.setOnClickListener(this);
        btSmall.setOnClickListener(this);
        btExit.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        btMultiple.setOnClickListener(this);

        // Animates items sliding in from below with an overshoot of tension 1 as list contents
        // change.
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        rvFile.setItemAnimator(animator);

        //auto set bg for each button
        if ((SharedPreferencesManager.getShow(this) == 0)) {
            btIcon.setBackgroundResource(R.drawable.bg_icon_on_a);
            btIcon.setImageResource(R.drawable.ic_icon_view_2);
            btDetails.setBackgroundResource(R.drawable.bg_lisview);
            btDetails.setImageResource(R.drawable.ic_list_view);
        } else {
            btIcon.setBackgroundResource(R.drawable.bg_icon_on);
            btIcon.setImageResource(R.drawable.ic_icon_view);
            btDetails.setBackgroundResource(R.drawable.bg_lisview_a);
            btDetails.setImageResource(R.drawable.ic_list_view_2);
        }

        //set adapter and layout for RecyclerView
        adapter = new FileAdapter(this, arr, new FileAdapter.OnActionClick() {
            @Override
            public void onClicked(MyFile file) {

                File fil = file.getFile();
                if (fil.isDirectory()){
                    curentFile = fil ;
                    arr.clear();
                    //create link
                    arrLink.add(fil.getPath());
                    //create new arr file
                    File[] files = fil.listFiles();
                    try {
                        // listFiles returns null for a folder it cannot read. The loop then
                        // throws, the catch absorbs it, and arr is left empty.
                        for (File f : files) {
                            if (!f.isHidden()) {
                                //add to arr
                                arr.add(new MyFile(f,false));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Ultils.checkArr(arr);

                    //create header link
                    arrLink.clear();
                    File tam = curentFile;
                    arrLink.add(tam.getPath());
                    if (isSystem){
                        while (!(tam.getParentFile().getPath().equals(system.getPath()))){
                            tam = tam.getParentFile();
                            arrLink.add(tam.getPath());
                        }
                        arrLink.add("MAC");
                    }else {
                        while (!(tam.getParentFile().getPath().equals(sd.getPath()))){
                            tam = tam.getParentFile();
                            arrLink.add(tam.getPath());
                        }
                        arrLink.add("SD Card");
                    }

                    //reverse link
                    Collections.reverse(arrLink);

                    linkAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }else {
                   openFile(file.getFile());
                }
            }
        }, new FileAdapter.OnActionLongClick() {
            @Override
            public void onLongClicked(final MyFile file) {

               if (SharedPreferencesManager.getMultiple(MainActivity.this)){
                   if (file.isSelect()){
                       detailsDialog = new DetailsDialog(MainActivity.this, file, 1);
                       detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                       detailsDialog.show();
                   }
               }else {
                   detailsDialog = new DetailsDialog(MainActivity.this, file, 0);
                   detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                   detailsDialog.show();
               }

            }
        });

        // The icon mode uses a vertical grid of three columns, and the list mode uses a vertical
        // single-column list.
        if ((SharedPreferencesManager.getShow(this) == 0)) {
            //hien thi dang icon
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            rvFile.setLayoutManager(layoutManager);
        } else {
            //hien thi dang list
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            //set layout
            rvFile.setLayoutManager(layoutManager);
        }
        rvFile.setAdapter(adapter);

        // Receives either an absolute path or a root label. For a path, the breadcrumb is cut back
        // to that folder. A label fails inside the try and is handled by the catch.
        linkAdapter = new LinkAdapter(this, arrLink, new LinkAdapter.OnActionClick() {
            @Override
            public void onClicked(String href) {

                try {
                    File file = new File(href);
                    //neu la duong dan bt-> mo thu muc cua no
                    curentFile = file;
                    //create link
                    arrLink.clear();
                    File tam = curentFile;
                    arrLink.add(tam.getPath());
                    if (isSystem){
                        // For href "MAC", tam is the relative File("MAC"), whose getParentFile()
                        // is null. The path call then throws a NullPointerException and control
                        // goes to the catch.
                        while (!(tam.getParentFile().getPath().equals(system.getPath()))){
                            tam = tam.getParentFile();
                            arrLink.add(tam.getPath());
                        }
                        arrLink.add("MAC");
                    }else {
                        while (!(tam.getParentFile().getPath().equals(sd.getPath()))){
                            tam = tam.getParentFile();
                            arrLink.add(tam.getPath());
                        }
                        arrLink.add("SD Card");
                    }

                    Collections.reverse(arrLink);
                    linkAdapter.notifyDataSetChanged();

                    // Leaves relisting to the receiver's "reload" case. The broadcast is delivered
                    // asynchronously, so arr changes after this callback returns.
                    sendBroadcast(new Intent("reload"));
                }catch (Exception e){
                    //neu la MAC
                    if (href.equals("MAC")){
                        curentFile = system;
                        arrLink.clear();
                        arrLink.add("MAC");
                        sendBroadcast(new Intent("reload"));
                        linkAdapter.notifyDataSetChanged();
                    }else {
                        curentFile = sd ;
                        arrLink.clear();
                        arrLink.add("SD Card");
                        sendBroadcast(new Intent("reload"));
                        linkAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvLink.setLayoutManager(layoutManager);
        rvLink.setAdapter(linkAdapter);

        // Handles the actions sent by the dialogs and by this activity. Each single-item action
        // reads the absolute path from the "what_file" extra.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String goc;
                File f;
                switch (intent.getAction()) {
                    case "open":
                        goc = intent.getExtras().getString("what_file");
                        f = new File(goc);
                        // A folder becomes the current folder and goes on to the shared breadcrumb
                        // rebuild below.
                        if (f.isDirectory()) {

                            curentFile = f;
                            arr.clear();

                            File[] files = f.listFiles();
                            try {
                                for (File file : files) {
                                    if (!file.isHidden()) {
                                        //add to arr
                                        arr.add(new MyFile(file, false));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Get URI and MIME type of file
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName());
                            // This local String shadows the int field type, so it does not disturb
                            // a pending copy or move.
                            String type = mime.getMimeTypeFromExtension(ext);
                            if (type == null) {
                                type = "*/*";
                            }
                            // Open file with user selected app
                            Intent intentt = new Intent(Intent.ACTION_VIEW);
                            Uri data = Uri.fromFile(f);
                            intentt.setDataAndType(data, type);
                            try {
                                startActivity(intentt);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(MainActivity.this, "No application found which can open the file", Toast.LENGTH_SHORT).show();
                            }
                            // A file leaves the list and the breadcrumb as they are.
                            break;
                        }

                        Ultils.checkArr(arr);

                        //create header link
                        arrLink.clear();
                        File tam = curentFile;
                        arrLink.add(tam.getPath());
                        if (isSystem){
                            while (!(tam.getParentFile().getPath().equals(system.getPath()))){
                                tam = tam.getParentFile();
                                arrLink.add(tam.getPath());
                            }
                            arrLink.add("MAC");
                        }else {
                            while (!(tam.getParentFile().getPath().equals(sd.getPath()))){
                                tam = tam.getParentFile();
                                arrLink.add(tam.getPath());
                            }
                            arrLink.add("SD Card");
                        }

                        //reverse link
                        Collections.reverse(arrLink);

                        linkAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();

                        break;
                    // Opens the rename dialog for the given path. The dialog is expected to report
                    // back with a later broadcast such as "reload".
                    case "rename":
                        goc = intent.getExtras().getString("what_file");
                        f = new File(goc);

                        renameDialog = new RenameDialog(MainActivity.this, f);
                        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        renameDialog.show();

                        break;
                    // Relists curentFile, leaves multi-select and hides the paste button. Any
                    // reload, including those sent after a paste or a breadcrumb click, removes
                    // the button until a new copy or move action arrives.
                    case "reload":
                        btPaste.setVisibility(View.GONE);
                        arr.clear();
                        //get all file
                        File[] files = curentFile.listFiles();

                        try {
                            for (File file : files) {
                                if (!file.isHidden()) {
                                    //add to arr
                                    arr.add(new MyFile(file, false));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        Ultils.checkArr(arr);

                        // Clears the flag and then reads it back, so the button normally takes its
                        // off background here.
                        SharedPreferencesManager.setMultiple(MainActivity.this, false);
                        if (SharedPreferencesManager.getMultiple(MainActivity.this)){
                            btMultiple.setBackgroundResource(R.drawable.bg_icon_on_2_2);
                        }else {
                            btMultiple.setBackgroundResource(R.drawable.bg_icon_on_2);
                        }
                        adapter.notifyDataSetChanged();

                        break;
                    // Both actions share this code, and the branch depends on the multi-select
                    // flag rather than on the action name. Each target goes to
                    // Ultils.deleteRecursive.
                    case "delete":
                    case "delete_multiple":
                        //khong phai multi
                        if (!SharedPreferencesManager.getMultiple(MainActivity.this)) {
                            goc = intent.getExtras().getString("what_file");
                            f = new File(goc);

                            //chi co 1 file
                            ArrayList<File> arrF = new ArrayList<>();
                            arrF.add(f);

                            for (int i = 0; i < arrF.size(); i++) {
                                Ultils.deleteRecursive(arrF.get(i));
                            }

                            Toast.makeText(MainActivity.this, getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                            sendBroadcast(new Intent("reload"));
                        }else {
                            // Rebuilds arrSelect from the entries flagged selected in arr at this
                            // moment, then deletes each path.
                            ArrayList<File> arrF = new ArrayList<>();
                            arrSelect.clear();
                            for (MyFile p : arr){
                                if (p.isSelect()){
                                    arrSelect.add(p.getFile().getPath());
                                }
                            }
                            for (String s : arrSelect){
                                arrF.add(new File(s));
                            }

                            for (int i = 0; i < arrF.size(); i++) {
                                Ultils.deleteRecursive(arrF.get(i));
                            }

                            Toast.makeText(MainActivity.this, getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                            sendBroadcast(new Intent("reload"));

                            // Clears multi-select here as well, because the reload just sent is
                            // handled only later.
                            SharedPreferencesManager.setMultiple(MainActivity.this, false);
                        }

                        break;
                    // Records the single source and type 1 and reveals paste. Nothing is copied
                    // until bt_paste is pressed in the target folder.
                    case "copy":
                        isMultiple = false;

                        goc = intent.getExtras().getString("what_file");
                        copyFile = new File(goc);

                        Toast.makeText(MainActivity.this, getResources().getString(R.string.go_copy), Toast.LENGTH_SHORT).show();
                        btPaste.setVisibility(View.VISIBLE);
                        type = 1;
                        break;
                    // Works like "copy" but sets type 2, so paste calls Ultils.moveFile instead of
                    // copying.
                    case "move":
                        isMultiple = false;

                        goc = intent.getExtras().getString("what_file");
                        copyFile = new File(goc);

                        Toast.makeText(MainActivity.this, getResources().getString(R.string.go_copy), Toast.LENGTH_SHORT).show();
                        btPaste.setVisibility(View.VISIBLE);
                        type = 2;
                        break;
                    // Captures the selected paths now, because arr is replaced as soon as the user
                    // navigates to the target folder. The flag is cleared so that browsing there
                    // behaves normally.
                    case "move_multiple":
                        isMultiple = true;

                        SharedPreferencesManager.setMultiple(MainActivity.this, false);

                        arrSelect.clear();
                        for (MyFile p : arr){
                            if (p.isSelect()){
                                arrSelect.add(p.getFile().getPath());
                            }
                        }

                        Toast.makeText(MainActivity.this, getResources().getString(R.string.go_copy), Toast.LENGTH_SHORT).show();
                        btPaste.setVisibility(View.VISIBLE);
                        type = 2;
                        break;
                    // Uses the same snapshot as "move_multiple" but with type 1, so paste copies
                    // each captured path.
                    case "copy_multiple":
                        isMultiple = true;

                        SharedPreferencesManager.setMultiple(MainActivity.this, false);

                        arrSelect.clear();
                        for (MyFile p : arr){
                            if (p.isSelect()){
                                arrSelect.add(p.getFile().getPath());
                            }
                        }

                        Toast.makeText(MainActivity.this, getResources().getString(R.string.go_copy), Toast.LENGTH_SHORT).show();
                        btPaste.setVisibility(View.VISIBLE);
                        type = 1;

                        break;
                    // Shows the info dialog for the path in the extra.
                    case "infor":
                        goc = intent.getExtras().getString("what_file");
                        f = new File(goc);

                        infoDialog = new InfoDialog(MainActivity.this, f);
                        infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        infoDialog.show();
                        break;
                }

            }
        };

        filter = new IntentFilter();
        filter.addAction("open");
        filter.addAction("rename");
        filter.addAction("reload");
        filter.addAction("delete");
        filter.addAction("copy");
        filter.addAction("move");
        filter.addAction("move_multiple");
        filter.addAction("copy_multiple");
        filter.addAction("delete_multiple");
        filter.addAction("infor");

        // From API 33 the receiver is registered as not exported; below it, only senders holding
        // this app's signature permission reach it. Either way other apps' broadcasts are not
        // delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up, the not-exported flag is required when registering a receiver at
            // runtime.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".permission.FILE_ACTION", null);
        }
    }

    /**
     * Back first leaves multi-select, then climbs one folder inside the file panel, then returns
     * to the start panel at a root. Only from the start panel does it show the rate dialog.
     */
    @Override
    public void onBackPressed() {
        if (SharedPreferencesManager.getMultiple(this)){
            SharedPreferencesManager.setMultiple(this, false);

            // Clears the selection flags on every entry so the adapter redraws them unselected.
            arrSelect.clear();
            for (MyFile file : arr){
                file.setSelect(false);
            }
            adapter.notifyDataSetChanged();
            btMultiple.setBackgroundResource(R.drawable.bg_icon_on_2);
        }else if (bgFile.getVisibility() == View.VISIBLE){
            if (isSystem){
                //di len
                if (!curentFile.getPath().equals(system.getPath())) {
                    curentFile = curentFile.getParentFile();
                    arr.clear();
                    //get all file
                    File[] files = curentFile.listFiles();
                    try {
                        for (File file : files) {
                            if (!file.isHidden()) {
                                //add to arr
                                arr.add(new MyFile(file, false));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Ultils.checkArr(arr);

                    //create header link
                    arrLink.clear();
                    File tam = curentFile;
                    arrLink.add(tam.getPath());

                    // The climb throws once curentFile has become the root itself. For example,
                    // going back from /r/DCIM sets curentFile to /r, whose parents never equal /r,
                    // and the climb ends in a NullPointerException at "/". The catch then leaves
                    // just "MAC".
                    try {
                        while (!(tam.getParentFile().getPath().equals(system.getPath()))){
                            tam = tam.getParentFile();
                            arrLink.add(tam.getPath());
                        }
                        arrLink.add("MAC");

                        //reverse link
                        Collections.reverse(arrLink);
                    }catch (Exception e){
                        arrLink.clear();
                        arrLink.add("MAC");
                    }


                    adapter.notifyDataSetChanged();
                    linkAdapter.notifyDataSetChanged();
                } else {
                    //reset
                    curentFile = system;
                    bgManager.setVisibility(View.VISIBLE);
                    bgFile.setVisibility(View.GONE);
                    bgBottom.setVisibility(View.GONE);
                    arr.clear();
                    arrLink.clear();

                    arrLink.clear();
                    linkAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }else {
                //chi di len
                if (!curentFile.getPath().equals(sd.getPath())) {
                    curentFile = curentFile.getParentFile();
                    arr.clear();
                    //get all file
                    File[] files = curentFile.listFiles();
                    try {
                        for (File file : files) {
                            if (!file.isHidden()) {
                                //add to arr
                                arr.add(new MyFile(file, false));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Ultils.checkArr(arr);

                    //create header link
                    arrLink.clear();
                    File tam = curentFile;
                    arrLink.add(tam.getPath());

                    // The same guard as the system branch: reaching the card root makes the climb
                    // throw, and the breadcrumb falls back to "SD Card" alone.
                    try {
                        while (!(tam.getParentFile().getPath().equals(sd.getPath()))){
                            tam = tam.getParentFile();
                            arrLink.add(tam.getPath());
                        }
                        arrLink.add("SD Card");

                        //reverse link
                        Collections.reverse(arrLink);
                    }catch (Exception e){
                        arrLink.clear();
                        arrLink.add("SD Card");
                    }

                    linkAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } else {
                    //reset
                    curentFile = sd;
                    bgManager.setVisibility(View.VISIBLE);
                    bgFile.setVisibility(View.GONE);
                    bgBottom.setVisibility(View.GONE);
                    arr.clear();
                    arrLink.clear();

                    Ultils.checkArr(arr);

                    arrLink.clear();
                    linkAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        }else {
            // Shows the rate dialog from the start panel. Both of its buttons finish the activity,
            // one after opening the store page and the other after going to the home screen.
            final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_rate, null);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView btnOK = v.findViewById(R.id.tv_ok);
            TextView btnNotNow = v.findViewById(R.id.tv_not_now);

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Tries the store app's market: URI first. If no activity handles it, the
                    // catch opens the web store page instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Keeps the store page out of this task's history and opens it as a separate
                    // document.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    finish();
                }
            });

            btnNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Not now sends the user to the home screen and then finishes this activity.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);

                    finish();
                }
            });

            dialog.setContentView(v);
            dialog.show();

        }
    }

    /**
     * Unregisters the receiver that initViews registered. The multi-select flag is reset because
     * it lives in preferences and would otherwise carry over to the next launch.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        SharedPreferencesManager.setMultiple(this, false);

        super.onDestroy();
    }

    /**
     * Resets multi-select each time the activity comes to the front, for example after returning
     * from SettingActivity.
     */
    @Override
    protected void onResume() {

        SharedPreferencesManager.setMultiple(this, false);
        super.onResume();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Opens the card root only when one was detected, and sets isSystem to false so
            // breadcrumbs and back navigation stop at sd.
            case R.id.bt_sd:
                if (sdActive) {
                    isSystem = false;

                    curentFile = sd;
                    arrLink.add("SD Card");
                    bgFile.setVisibility(View.VISIBLE);
                    bgManager.setVisibility(View.GONE);
                    bgBottom.setVisibility(View.VISIBLE);
                    arr.clear();
                    //get all file
                    File[] f = sd.listFiles();
                    try {
                        for (File file : f) {
                            if (!file.isHidden()) {
                                //add to arr
                                arr.add(new MyFile(file, false));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Ultils.checkArr(arr);

                    arrLink.clear();
                    arrLink.add("SD Card");
                    Collections.reverse(arrLink);
                    linkAdapter.notifyDataSetChanged();

                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.unavailable), Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the primary storage root without any availability check and marks the session
            // as system mode.
            case R.id.bt_system:
                isSystem = true;
                arrLink.add("MAC");
                curentFile = system;
                bgFile.setVisibility(View.VISIBLE);
                bgManager.setVisibility(View.GONE);
                bgBottom.setVisibility(View.VISIBLE);
                arr.clear();
                //get all file
                File[] files = system.listFiles();
                try {
                    for (File file : files) {
                        if (!file.isHidden()) {
                            //add to arr
                            arr.add(new MyFile(file, false));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                Ultils.checkArr(arr);

                arrLink.clear();
                arrLink.add("MAC");
                Collections.reverse(arrLink);
                linkAdapter.notifyDataSetChanged();

                adapter.notifyDataSetChanged();
                break;
            // Switches to list mode only when it is not already active. The same adapter is
            // attached again so its item views are created anew for the new layout manager.
            case R.id.bt_details:
                //kiem tra neu la type nay thi ko lam gi

                if (SharedPreferencesManager.getShow(MainActivity.this) != 1){
                    //set type
                    SharedPreferencesManager.setShow(MainActivity.this, 1);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);

                    //set layout
                    rvFile.setLayoutManager(layoutManager);
                    rvFile.setAdapter(adapter);
                }

                //auto set bg for each button
                if ((SharedPreferencesManager.getShow(MainActivity.this) == 0)) {
                    btIcon.setBackgroundResource(R.drawable.bg_icon_on_a);
                    btIcon.setImageResource(R.drawable.ic_icon_view_2);
                    btDetails.setBackgroundResource(R.drawable.bg_lisview);
                    btDetails.setImageResource(R.drawable.ic_list_view);
                } else {
                    btIcon.setBackgroundResource(R.drawable.bg_icon_on);
                    btIcon.setImageResource(R.drawable.ic_icon_view);
                    btDetails.setBackgroundResource(R.drawable.bg_lisview_a);
                    btDetails.setImageResource(R.drawable.ic_list_view_2);
                }
                break;
            // Mirrors bt_details for the three-column icon grid. The button highlight is refreshed
            // in both cases.
            case R.id.bt_icon:
                if (SharedPreferencesManager.getShow(MainActivity.this) != 0){
                    SharedPreferencesManager.setShow(MainActivity.this, 0);
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);

                    rvFile.setLayoutManager(layoutManager);
                    rvFile.setAdapter(adapter);
                }

                //auto set bg for each button
                if ((SharedPreferencesManager.getShow(MainActivity.this) == 0)) {
                    btIcon.setBackgroundResource(R.drawable.bg_icon_on_a);
                    btIcon.setImageResource(R.drawable.ic_icon_view_2);
                    btDetails.setBackgroundResource(R.drawable.bg_lisview);
                    btDetails.setImageResource(R.drawable.ic_list_view);
                } else {
                    btIcon.setBackgroundResource(R.drawable.bg_icon_on);
                    btIcon.setImageResource(R.drawable.ic_icon_view);
                    btDetails.setBackgroundResource(R.drawable.bg_lisview_a);
                    btDetails.setImageResource(R.drawable.ic_list_view_2);
                }
                break;
            case R.id.bt_setting:
                Intent intentSetting = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intentSetting);
                break;
            // Copies or moves the recorded source into curentFile according to type. Every success
            // broadcasts "reload", which also hides the paste button.
            case R.id.bt_paste:
                if (isMultiple){
                    // Handles each captured path on its own. Folders use copyDirectoryToDirectory,
                    // files use copyFileToDirectory, and a move uses moveFile, whose callbacks
                    // reload or hide paste.
                    for (String s : arrSelect){
                        File f = new File(s);
                        if (type == 1){
                            if (f.isDirectory()) {
                                try {
                                    Ultils.copyDirectoryToDirectory(f, curentFile);
                                    sendBroadcast(new Intent("reload"));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    btPaste.setVisibility(View.GONE);
                                }
                            } else {
                                try {
                                    Ultils.copyFileToDirectory(f, curentFile);
                                    sendBroadcast(new Intent("reload"));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    btPaste.setVisibility(View.GONE);
                                }
                            }
                        }else if (type == 2){
                            Ultils.moveFile(f, curentFile.getPath(), new MoveFileHelper() {
                                @Override
                                public void moveFileSuccess() {
                                    sendBroadcast(new Intent("reload"));
                                }

                                @Override
                                public void moveFileFailed() {
                                    btPaste.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                    // Shown once after the loop has run over every path.
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.copy_done), Toast.LENGTH_SHORT).show();
                }else {
                    //pasting into the source folder is refused
                    if (!curentFile.getPath().equals(copyFile.getParentFile().getPath())) {
                        if (type == 1){
                            if (copyFile.isDirectory()) {
                                try {
                                    Ultils.copyDirectoryToDirectory(copyFile, curentFile);
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.copy_done), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("reload"));
                                } catch (IOException e) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.copy_fail), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    btPaste.setVisibility(View.GONE);
                                }
                            } else {
                                try {
                                    Ultils.copyFileToDirectory(copyFile, curentFile);
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.copy_done), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("reload"));
                                } catch (IOException e) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.copy_fail), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    btPaste.setVisibility(View.GONE);
                                }
                            }
                        }else if (type == 2){
                            // Reports the result through MoveFileHelper callbacks. Success toasts
                            // and reloads, and failure toasts and hides the paste button.
                            Ultils.moveFile(copyFile, curentFile.getPath(), new MoveFileHelper() {
                                @Override
                                public void moveFileSuccess() {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.move_done), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("reload"));
                                }

                                @Override
                                public void moveFileFailed() {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.move_fail), Toast.LENGTH_SHORT).show();
                                    btPaste.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.exist), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Finishes this activity directly, with no rate dialog.
            case R.id.bt_exit:
                finish();
                break;
            // Sends the app to the background by starting the home screen, and leaves this
            // activity running.
            case R.id.bt_small:
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                break;
            case R.id.bt_add:
                // A new folder needs curentFile as its parent, so it is refused while the start
                // panel is shown.
                if (bgManager.getVisibility() == View.VISIBLE){
                    Toast.makeText(this, getResources().getString(R.string.cant), Toast.LENGTH_SHORT).show();
                }else {
                    newFolderDialog = new NewFolderDialog(this, curentFile);
                    newFolderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    newFolderDialog.show();
                }
                break;
            case R.id.bt_multiple:
                // Toggles the persisted multi-select flag and the button background. Turning it
                // off also redraws the list, and turning it on shows a hint toast.
                if (SharedPreferencesManager.getMultiple(this)) {
                    SharedPreferencesManager.setMultiple(this, false);
                    btMultiple.setBackgroundResource(R.drawable.bg_icon_on_2);
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(this, getResources().getString(R.string.multiple), Toast.LENGTH_SHORT).show();
                    SharedPreferencesManager.setMultiple(this, true);
                    btMultiple.setBackgroundResource(R.drawable.bg_icon_on_2_2);
                }
                break;
        }

    }
}
