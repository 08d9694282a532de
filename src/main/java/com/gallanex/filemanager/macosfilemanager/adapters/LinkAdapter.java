/*
 * Shows a list of path strings as tappable rows, each labelled with the last name in its path. The
 * first row is treated as the root: its icon depends on whether its string equals "MAC", and it
 * has no trailing arrow. Every later row gets a folder icon and a visible arrow. Tapping a row's
 * label hands its raw string, not a File, to the OnActionClick callback.
 */
package com.gallanex.filemanager.macosfilemanager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallanex.filemanager.macosfilemanager.R;
import com.gallanex.filemanager.macosfilemanager.models.MacTextView;

import java.io.File;
import java.util.ArrayList;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.RecyclerViewHolder> {
    public static final String TAG = "LinkAdapter";

    private ArrayList<String> data = new ArrayList<>();
    private Context context;
    private OnActionClick onActionClick;
    private String font;

    public LinkAdapter(Context context, ArrayList<String> data, OnActionClick onActionClick) {
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.data = data;
        this.onActionClick = onActionClick;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RecyclerViewHolder(inflater
                .inflate(R.layout.item_link, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final String item = data.get(position);

        try {
            File file = new File(item);
            // getName returns the part after the last separator, so "MAC" shows as itself and
            // "/storage/x/Music" shows as "Music".
            holder.tvLink.setText(file.getName());
        } catch (Exception e) {
            if (item.equals("MAC")) {
                holder.tvLink.setText("MAC");
            } else {
                holder.tvLink.setText("SD Card");
            }
        }

        // Only the position decides the root style, so the root entry must come first in the list;
        // a first entry other than "MAC" gets the SD card icon.
        if (position == 0){
            if (item.equals("MAC")) {
                holder.ivLink.setImageResource(R.drawable.ic_system);
            } else {
                holder.ivLink.setImageResource(R.drawable.ic_sd);
            }
            holder.ivNext.setVisibility(View.GONE);
        } else {
            holder.ivLink.setImageResource(R.drawable.ic_folder);
            holder.ivNext.setVisibility(View.VISIBLE);
        }

        // Only the label is clickable, not the icons.
        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick.onClicked(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        MacTextView tvLink;
        ImageView ivLink, ivNext;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvLink = itemView.findViewById(R.id.tv_link);
            ivLink = itemView.findViewById(R.id.iv_link);
            ivNext = itemView.findViewById(R.id.iv_next);
        }
    }

    public interface OnActionClick {
        void onClicked(String path);
    }

}
