/*
 * Turns the shared apps Vector into grid cells, each a 48 dip square icon with a single-line title
 * under it. Every getView call builds a new cell and ignores convertView. Lookups take the
 * position modulo the size, so a position past the end wraps around: position 5 with 3 apps
 * returns element 2.
 */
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

	/**
	 * The same Vector as the activity's apps. Changes show up after notifyDataSetChanged.
	 */
	Vector					apps;

	AppListAdapter(AppListActivity host, Activity context, Vector apps) {
		this.host = host;
		this.context = context;
		this.apps = apps;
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
		// The item id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses the same modulo wrap as getItem.
		AppInfo item = (AppInfo) apps.elementAt(position % apps.size());
		RelativeLayout cell = new RelativeLayout(this.context);
		ImageView iconView = new ImageView(context);
		iconView.setId(0x66);
		iconView.setImageBitmap(item.getIcon());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				Utils.dipToPx(context, 48),
				Utils.dipToPx(context, 48));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconView.setLayoutParams(params);
		cell.addView(iconView);
		// The label gets the icon's 48 dip width, so long titles are cut to one line within it.
		params = new RelativeLayout.LayoutParams(
				Utils.dipToPx(context, 48),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Places the label under the icon, using the icon's id 0x66.
			params.addRule(RelativeLayout.BELOW, iconView.getId());
			TextView label = new TextView(this.context);
			label.setTypeface(AppTheme.getInstance().getTypeface());
		label.setTextColor(AppTheme.getInstance().getNone());
		label.setSingleLine();
		label.setText(item.getTitle());
		label.setLayoutParams(params);
		cell.addView(label);
		cell.setGravity(Gravity.CENTER);
			cell.setOnTouchListener(new NoOpTouchListener(this));
						return cell;
					}
}
