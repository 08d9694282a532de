/*
 * Shows an action menu for one file and turns each button press into a broadcast. The broadcast's
 * action names the operation and its "what_file" extra carries the file's path; the menu then
 * closes itself. The type given at construction decides whether the open and rename buttons and
 * the top bar are shown. The stored multiple-selection flag switches cut, copy and delete to their
 * "_multiple" actions, and delete can first pass through a separate confirmation dialog when the
 * confirm preference is on.
 */
package com.gallanex.filemanager.macosfilemanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallanex.filemanager.macosfilemanager.MyFile;
import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.models.MacTextView;
import com.gallanex.filemanager.macosfilemanager.ultils.SharedPreferencesManager;

public class DetailsDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "DetailsDialog";
    private MacTextView btOpen, btInfor, btRename, btCut, btCopy, btDel;
    private TextView bgTop;
    private MyFile myFile;
    /**
     * 0 shows every button; any other value hides open, rename and the top bar, leaving cut, copy,
     * delete and info.
     */
    private int type;

    public DetailsDialog(@NonNull Context context, MyFile myFile, int type) {
        super(context);
        this.myFile = myFile;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_details);

        // initViews must run after setContentView, because it looks up the buttons in the inflated
        // layout.
        initViews();
    }


    private void initViews() {
        btOpen = findViewById(R.id.bt_open);
        btRename = findViewById(R.id.bt_rename);
        btCut = findViewById(R.id.bt_cut);
        btCopy = findViewById(R.id.bt_copy);
        btDel = findViewById(R.id.bt_delete);
        btInfor = findViewById(R.id.bt_infor);
        bgTop = findViewById(R.id.bg_top);

        if (type == 0) {
            btOpen.setVisibility(View.VISIBLE);
            btRename.setVisibility(View.VISIBLE);
            bgTop.setVisibility(View.VISIBLE);
        } else {
            btOpen.setVisibility(View.GONE);
            btRename.setVisibility(View.GONE);
            bgTop.setVisibility(View.GONE);
        }

        btOpen.setOnClickListener(this);
        btRename.setOnClickListener(this);
        btCut.setOnClickListener(this);
        btCopy.setOnClickListener(this);
        btDel.setOnClickListener(this);
        btInfor.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case reads the path from myFile at tap time and dismisses the menu after sending.
        switch (view.getId()) {
            case R.id.bt_open:
                Intent intentOpen = new Intent("open");
                intentOpen.putExtra("what_file", myFile.getFile().getPath());
                getContext().sendBroadcast(intentOpen);
                dismiss();
                break;
            case R.id.bt_rename:
                Intent intentRename = new Intent("rename");
                intentRename.putExtra("what_file", myFile.getFile().getPath());
                getContext().sendBroadcast(intentRename);
                dismiss();
                break;
            case R.id.bt_cut:
                Intent intentMove;
                // With multiple selection on the action becomes "move_multiple", yet the path
                // extra is still the single file this menu was opened for.
                if (!SharedPreferencesManager.getMultiple(getContext())) {
                    intentMove = new Intent("move");
                } else {
                    intentMove = new Intent("move_multiple");
                }
                intentMove.putExtra("what_file", myFile.getFile().getPath());
                getContext().sendBroadcast(intentMove);
                dismiss();
                break;
            case R.id.bt_copy:
                Intent intentCopy;
                if (!SharedPreferencesManager.getMultiple(getContext())) {
                    intentCopy = new Intent("copy");
                } else {
                    intentCopy = new Intent("copy_multiple");
                }
                intentCopy.putExtra("what_file", myFile.getFile().getPath());
                getContext().sendBroadcast(intentCopy);
                dismiss();
                break;
            case R.id.bt_delete:
                // When confirmation is on, nothing is sent here and the confirm dialog sends the
                // delete broadcast if the user accepts. This menu is still dismissed right away,
                // since the confirm dialog is a separate window.
                if (SharedPreferencesManager.getConfirm(getContext())) {
                    showDialogDelete();
                } else {
                    Intent intentDel;
                    if (!SharedPreferencesManager.getMultiple(getContext())) {
                        intentDel = new Intent("delete");
                    } else {
                        intentDel = new Intent("delete_multiple");
                    }
                    intentDel.putExtra("what_file", myFile.getFile().getPath());
                    getContext().sendBroadcast(intentDel);
                }
                dismiss();
                break;
            case R.id.bt_infor:
                // Info carries only the path; showing the details is left to whatever receives
                // "infor".
                Intent intentInfor = new Intent("infor");
                intentInfor.putExtra("what_file", myFile.getFile().getPath());
                getContext().sendBroadcast(intentInfor);
                dismiss();
                break;
        }
    }

    private void showDialogDelete() {
        // Builds the confirmation as a new Dialog on this dialog's context, so it stays up after
        // the menu closes.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
        // The transparent window background leaves the inflated layout's own background as the
        // only one seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MacTextView btDelete = v.findViewById(R.id.bt_delete);
        MacTextView btCancel = v.findViewById(R.id.bt_cancel);
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmed path sends the same action as the unconfirmed one.
                Intent intentDel = new Intent(SharedPreferencesManager.getMultiple(getContext()) ? "delete_multiple" : "delete");
                intentDel.putExtra("what_file", myFile.getFile().getPath());
                getContext().sendBroadcast(intentDel);
                dialog.dismiss();
            }
        });
        // Cancel only closes the confirmation; no broadcast is sent.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }
}
