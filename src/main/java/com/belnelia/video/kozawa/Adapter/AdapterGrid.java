/*
 * Supplies a GridView with one square, center-cropped ImageView per itemMain, reusing convertView
 * when the grid hands one back. Each cell either loads its image address through Picasso or clears
 * itself when that address is empty. Its click listener starts Detail with the item's detail page
 * address under MainActivity.KEYSENDURL. The list is kept by reference, so getCount and getView
 * read whatever the caller's list holds when the grid asks.
 */
package com.belnelia.video.kozawa.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnelia.video.kozawa.Detail;
import com.belnelia.video.kozawa.MainActivity;
import com.belnelia.video.kozawa.R;
import com.belnelia.video.kozawa.model.itemMain;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One square thumbnail cell of columnWidth per item. Tapping a cell opens Detail with the item's
 * page address under MainActivity.KEYSENDURL.
 */
public class AdapterGrid extends BaseAdapter {
    private Context mContext;
    private ArrayList<itemMain> listItem;
    /**
     * Pixel size used for both the width and the height of each new cell, so cells come out
     * square.
     */
    private int columnWidth;

    public AdapterGrid(Context context, ArrayList<itemMain> listItem, int columnWidth) {
        this.mContext = context;
        this.listItem = listItem;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Layout params, scale type and background are set only on views built here; a recycled
        // convertView is cast to ImageView and keeps the settings it was built with.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.color.cell_empty);
        } else {
            imageView = (ImageView) convertView;
        }
        // Final so the listener below captures this position's item; the listener is replaced on
        // every bind, so a recycled cell opens its new item's page.
        final itemMain item = listItem.get(position);
        // A thumb without an img has "" as its address: Picasso refuses an empty path, so the
        // cell keeps its plain colour.
        if (item.getUrlImage().equals("")) {
            // Cancelling stops a load still pending for the cell's previous item from finishing
            // later and painting an old image over the emptied cell.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        } else {
            Picasso.with(mContext).load(item.getUrlImage()).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Detail.class);
                intent.putExtra(MainActivity.KEYSENDURL, item.getUrlPageDetail());
                mContext.startActivity(intent);
            }
        });
        return imageView;
    }
}
