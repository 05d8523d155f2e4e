/*
 * Feeds a list or grid with at most six app promotions, each row showing an icon loaded through
 * Glide and a name, and opening the app's link when tapped. The constructor trims the given list
 * once, and getCount, getItem and getView then all read that same trimmed list by position.
 */
package com.brilezo.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilezo.lib.R;
import com.brilezo.lib.models.Application;

import java.util.List;

public class JsonListAdapter extends BaseAdapter {

    private Activity mContext;
    List<Application> mAppList;

    public JsonListAdapter(Activity c, List<Application> appList) {
        mContext = c;

        // Trims in place: clearing the sublist view removes entries 6 onward from the caller's own
        // list, so a list of 10 keeps indexes 0 to 5 and the caller sees it shortened too.
        if (appList.size()>6) {
            appList.subList(6,appList.size()).clear();
            mAppList = appList;
        }
        else
        {
            mAppList = appList;
        }
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Application getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v;
        if (convertView == null) {
            v = inflater.inflate(R.layout.row_ads, parent, false);
        }else{
            v=convertView;
        }

        ImageView image = (ImageView) v.findViewById(R.id.imgFront);
        TextView name = (TextView) v.findViewById(R.id.name);

        // Activity.isDestroyed exists only from API 17, so older devices bind without the check;
        // on newer ones a destroyed activity skips binding, and a recycled row keeps showing its
        // previous icon and name.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
            Glide.with(mContext).load(mAppList.get(position).getIcon()).centerCrop().placeholder(R.drawable.placeholder).skipMemoryCache(true).crossFade().into(image);
            name.setText(mAppList.get(position).getAppName());

        }else if(!mContext.isDestroyed()){
            Glide.with(mContext).load(mAppList.get(position).getIcon()).centerCrop().placeholder(R.drawable.placeholder).skipMemoryCache(true).crossFade().into(image);
            name.setText(mAppList.get(position).getAppName());
        }


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at each bind, and setOnClickListener replaces any earlier
                // listener, so a recycled row opens the link of the item it now shows.
                Intent inMoreapp = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppList.get(position).getAppUrl()));
                mContext.startActivity(inMoreapp);
            }
        });

        return v;
    }
}
