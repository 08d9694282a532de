/*
 * Shows a read-only summary of one File: name, type, path, size, last-modified time and whether it
 * is hidden, each after a localized label. Everything is read from the file system once, in
 * initViews during onCreate, so the text does not change while the dialog is open. Folder sizes
 * come from a recursive walk, and all sizes are formatted in steps of 1024.
 */
package com.gallanex.filemanager.macosfilemanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.models.MacTextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;

public class InfoDialog extends Dialog {
    public static final String TAG = "InfoDialog";
    private MacTextView tvName, tvType, tvPath, tvSize, tvDate, tvPro, btOk;

    private File file;

    public InfoDialog(@NonNull Context context, File file) {
        super(context);
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);

        initViews();
    }

    private void initViews() {
        tvName = findViewById(R.id.tv_name);
        tvType = findViewById(R.id.tv_type);
        tvPath = findViewById(R.id.tv_path);
        tvSize = findViewById(R.id.tv_size);
        tvDate = findViewById(R.id.tv_date);
        tvPro = findViewById(R.id.tv_properties);
        btOk = findViewById(R.id.bt_ok);

        tvName.setText(getContext().getResources().getString(R.string.file_name) + ": " + file.getName());
        if (file.isDirectory()) {
            tvType.setText(getContext().getResources().getString(R.string.type) + ": " + getContext().getResources().getString(R.string.is_folder));
        } else {
            int dotIndex = file.getName().lastIndexOf(".");
            // The extension keeps its dot: "photo.jpg" shows as ".jpg File", and a name with no
            // dot shows as " File".
            String extension = dotIndex >= 0 ? file.getName().substring(dotIndex) : "";
            tvType.setText(getContext().getResources().getString(R.string.type) + ": " + extension + " File");
        }
        tvPath.setText(getContext().getResources().getString(R.string.path) + ": " + file.getPath());
        if (!file.isDirectory()) {
            tvSize.setText(getContext().getResources().getString(R.string.size) + ": " + getStringSizeLengthFile(file.length()));
        } else {
            // A directory's own length is not its content size, so the size shown is the sum over
            // the whole tree from folderSize.
            tvSize.setText(getContext().getResources().getString(R.string.size) + ": " + getStringSizeLengthFile(folderSize(file)));
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(file.lastModified());
        // The 1$ index reuses the single calendar argument for every field; %tI with %Tp gives a
        // 12-hour clock with upper-case AM or PM.
        tvDate.setText(getContext().getResources().getString(R.string.modified) + ": " + String.format("%1$tA %1$tb %1$td %1$tY at %1$tI:%1$tM %1$Tp", calendar));

        if (file.isHidden()) {
            tvPro.setText(getContext().getResources().getString(R.string.pro) + ": " + getContext().getResources().getString(R.string.hidden));

        } else {
            tvPro.setText(getContext().getResources().getString(R.string.pro) + ": " + getContext().getResources().getString(R.string.no));

        }


        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMo = sizeKb * sizeKb;
        float sizeGo = sizeMo * sizeKb;
        float sizeTerra = sizeGo * sizeKb;


        // Each unit is 1024 of the one below, and values always keep two decimals: 1536 bytes
        // gives 1.50 Kb and 3145728 gives 3.00 MB. Anything under 1024 bytes still shows in Kb,
        // and sizes of 1024 GB or more fall through to an empty string.
        if (size < sizeMo)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGo)
            return df.format(size / sizeMo) + " MB";
        else if (size < sizeTerra)
            return df.format(size / sizeGo) + " GB";

        return "";
    }

    public static long folderSize(File directory) {
        long length = 0;
        File[] children = directory.listFiles();
        // listFiles() gives null for directories that cannot be read
        if (children == null)
            return length;
        // Anything that is not a regular file is walked as a folder.
        for (File file : children) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }
}
