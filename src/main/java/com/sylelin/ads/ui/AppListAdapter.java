package com.sylelin.ads.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

import java.util.Vector;

class AppListAdapter extends BaseAdapter {
	final AppListActivity	host;
	Activity				context;

	Vector					apps;

	AppListAdapter(AppListActivity host, Activity c, Vector elementAt) {
		this.host = host;
		this.context = c;
		this.apps = elementAt;
	}

	@Override
	public final int getCount() {
		return this.apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.apps.get(position % this.apps.size());
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfo item = (AppInfo) apps.elementAt(position % apps.size());
		RelativeLayout rv = new RelativeLayout(this.context);
		ImageView iv = new ImageView(context);
		iv.setId(0x66);
		iv.setImageBitmap(item.getIcon());
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				Utils.dipToPx(context, 48),
				Utils.dipToPx(context, 48));
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iv.setLayoutParams(rp);
		rv.addView(iv);
		rp = new RelativeLayout.LayoutParams(
				Utils.dipToPx(context, 48),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.BELOW, iv.getId());
			TextView label = new TextView(this.context);
			label.setTypeface(AppTheme.getInstance().getTypeface());
		label.setTextColor(AppTheme.getInstance().getNone());
		label.setSingleLine();
		label.setText(item.getTitle());
		label.setLayoutParams(rp);
		rv.addView(label);
		rv.setGravity(Gravity.CENTER);
			rv.setOnTouchListener(new NoOpTouchListener(this));
						return rv;
					}
}
