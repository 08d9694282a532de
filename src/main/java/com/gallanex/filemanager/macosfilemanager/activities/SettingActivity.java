/*
 * Shows one switch bound to the delete-confirmation preference. It starts from
 * SharedPreferencesManager.getConfirm and writes every toggle straight back with setConfirm, so
 * there is no separate save step and leaving by any route keeps the last choice.
 */
package com.gallanex.filemanager.macosfilemanager.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.ultils.SharedPreferencesManager;

/**
 * Settings screen: whether delete asks for confirmation first.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        SwitchCompat swConfirm = findViewById(R.id.sw_confirm);
        // The switch is set before its listener is attached, so this first setChecked writes
        // nothing back.
        swConfirm.setChecked(SharedPreferencesManager.getConfirm(this));
        swConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesManager.setConfirm(SettingActivity.this, isChecked);
            }
        });

        // bt_back only closes the screen, since each toggle was already stored.
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
