/*
 * Renames one file or folder to the name the user types, inside the same parent directory; the
 * input starts with the current name. A successful rename shows a success toast and broadcasts
 * "reload". A failed one only shows the failure toast, and the dialog closes either way.
 */
package com.gallanex.filemanager.macosfilemanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.models.MacEditText;
import com.gallanex.filemanager.macosfilemanager.models.MacTextView;

import java.io.File;

public class RenameDialog extends Dialog {
    public static final String TAG = "RenameDialog";
    private MacEditText etRename;
    private MacTextView btCancel, btRename;

    private File file, newFile;
    private String current, parent;

    public RenameDialog(@NonNull Context context, File file) {
        super(context);
        this.file = file;
        // The parent path is fixed at construction, so the new name resolves in the same directory
        // unless the typed name contains a "/".
        parent = file.getParentFile().getPath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename);

        initViews();
    }

    private void initViews() {
        etRename = findViewById(R.id.et_rename);
        btCancel = findViewById(R.id.bt_cancel);
        btRename = findViewById(R.id.bt_rename);
        etRename.setText(file.getName());
        // Placing the cursor after the last character lets the user edit the end of the name
        // straight away.
        etRename.setSelection(etRename.getText().toString().length());

        btRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPath = parent + "/" + etRename.getText().toString();
                newFile = new File(newPath);
                Log.e(TAG, file.getPath() + " - " + newFile.getPath());
                // renameTo signals failure only by returning false, so that result alone picks the
                // toast.
                if (file.renameTo(newFile)) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    getContext().sendBroadcast(new Intent("reload"));
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.fail), Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
