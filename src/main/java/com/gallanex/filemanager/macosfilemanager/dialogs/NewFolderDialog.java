/*
 * Asks for a folder name and creates that folder inside the folder given at construction. It
 * reports the outcome with a toast and closes itself whether or not the folder was made,
 * broadcasting "reload" only on success.
 */
package com.gallanex.filemanager.macosfilemanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.models.MacEditText;
import com.gallanex.filemanager.macosfilemanager.models.MacTextView;

import java.io.File;

public class NewFolderDialog extends Dialog {
    public static final String TAG = "NewFolderDialog";
    private MacEditText etName;
    private MacTextView btCancel, btOK;

    private File currentFolder;

    public NewFolderDialog(@NonNull Context context, File currentFolder) {
        super(context);
        this.currentFolder = currentFolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_folder);

        initViews();
    }

    private void initViews() {
        etName = findViewById(R.id.et_name);
        btCancel = findViewById(R.id.bt_cancel);
        btOK = findViewById(R.id.bt_create);

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed name is appended after a "/" as it stands. An empty name resolves to
                // the current folder itself, which exists, so the exists message shows. Because
                // mkdirs also makes missing parents, a name like "a/b" creates both levels.
                File dir = new File(currentFolder.getPath() + "/" + etName.getText().toString());
                // Only an existing directory counts as taken. Otherwise the folder is made; only
                // when that works is the success toast shown and "reload" broadcast.
                if (dir.exists() && dir.isDirectory()){
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.exist_2), Toast.LENGTH_SHORT).show();
                } else if (dir.mkdirs()) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.success_2), Toast.LENGTH_SHORT).show();
                    getContext().sendBroadcast(new Intent("reload"));
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.fail_2), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes after every outcome, so a retry needs a new dialog.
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
