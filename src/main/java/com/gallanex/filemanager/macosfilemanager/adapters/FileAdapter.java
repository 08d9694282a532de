/*
 * Binds a list of MyFile entries to RecyclerView rows, each showing the file name and an icon
 * picked from its path. Two stored preferences steer it. The display setting picks an icon layout
 * or a details layout when rows are created. The multiple-selection flag decides whether a tap
 * toggles the row's selection or goes to the OnActionClick callback. Long presses always go to
 * OnActionLongClick, and because selection lives on each MyFile, the adapter redraws every row
 * after a toggle.
 */
package com.gallanex.filemanager.macosfilemanager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallanex.filemanager.macosfilemanager.MyFile;
import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.models.MacTextView;
import com.gallanex.filemanager.macosfilemanager.ultils.SharedPreferencesManager;
import com.gallanex.filemanager.macosfilemanager.ultils.Ultils;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.RecyclerViewHolder> {
    public static final String TAG = "FileAdapter";

    private ArrayList<MyFile> data = new ArrayList<>();
    private Context context;
    private OnActionClick onActionClick;
    private OnActionLongClick onActionLongClick;
    private GestureDetector gestureDetector;
    private String font;

    public FileAdapter(Context context, ArrayList<MyFile> data, OnActionClick onActionClick, OnActionLongClick onActionLongClick) {
        this.context = context;
        // Keeps the caller's list itself, so changes made to that list show up once the adapter is
        // notified.
        this.data = data;
        this.onActionClick = onActionClick;
        this.onActionLongClick = onActionLongClick;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A display setting of 0 gives the icon layout and any other value the details layout;
        // viewType is not used, and holders already created keep the layout they were inflated
        // with.
        if (SharedPreferencesManager.getShow(context) == 0) {
            return new RecyclerViewHolder(inflater
                    .inflate(R.layout.item_view_icon, parent, false));
        } else {
            return new RecyclerViewHolder(inflater
                    .inflate(R.layout.item_view_details, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final MyFile item = data.get(position);
        holder.tvName.setText(item.getFile().getName());
        if (!item.isSelect()) {
            holder.bgFile.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            // A selected item is shaded grey only in multiple-selection mode; outside that mode
            // the flag is cleared here, so selections left from an earlier multiple session
            // disappear as rows are bound.
            if (SharedPreferencesManager.getMultiple(context)) {
                holder.bgFile.setBackgroundColor(Color.parseColor("#e7e7e7"));
            } else {
                holder.bgFile.setBackgroundColor(Color.parseColor("#ffffff"));
                item.setSelect(false);
            }

        }

        holder.ivFile.setImageResource(Ultils.checkFile(item.getFile().getPath()));

        holder.bgFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesManager.getMultiple(context)) {
                    if (item.isSelect()) {
                        item.setSelect(false);
                        // notifyDataSetChanged rebinds all rows, which repaints this row's
                        // background from the new flag.
                        notifyDataSetChanged();
                    } else {
                        item.setSelect(true);
                        notifyDataSetChanged();
                    }
                } else {
                    onActionClick.onClicked(item);
                }
            }
        });
        holder.bgFile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onActionLongClick.onLongClicked(item);
                // Returning true consumes the press, so the click listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        MacTextView tvName;
        ImageView ivFile;
        LinearLayout bgFile;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivFile = itemView.findViewById(R.id.iv_file);
            bgFile = itemView.findViewById(R.id.bg_file);
        }
    }

    public interface OnActionClick {
        void onClicked(MyFile file);
    }

    public interface OnActionLongClick {
        void onLongClicked(MyFile file);
    }

}
