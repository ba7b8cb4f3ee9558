/*
 * Builds grid cells of tune names from two parallel arrays supplied by the caller, HomeScreen's
 * own arrays or Favorite_Ringtone's filtered copies.
 */
package com.music.jiomusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One grid cell a tune. Position i stands for ringtone[i] and ringname[i].
 */
public class homescreen_adapter extends BaseAdapter {

    Context context;
    Integer[] ringtone;
    String[] ringname;

    public homescreen_adapter(Context context, Integer[] ringtone, String[] ringname) {
        this.context = context;
        this.ringtone = ringtone;
        this.ringname = ringname;
    }

    @Override
    public int getCount() {
        // The count comes from ringname, so ringtone must be at least as long for getItem.
        return ringname.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the tune's raw resource id.
        return ringtone[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only its text is reset, which is all a cell shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homescreen_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(ringname[position]);
        return convertView;
    }
}
