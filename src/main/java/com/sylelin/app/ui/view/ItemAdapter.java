/*
 * Builds each row fresh from host.items, the Vector the adapter shares with its ActivityResolver,
 * so the count, the item and the row all read the same list at call time. The item's own flags
 * decide whether the progress label and the close button appear. Item ids are simply positions.
 */
package com.sylelin.app.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

/**
 * Rows of the list panel: icon, title, a progress label while downloading, and on the selected
 * row a close button that clears the selection.
 */
class ItemAdapter extends BaseAdapter {

	final ActivityResolver host;

	ItemAdapter(ActivityResolver host) {
		this.host = host;
	}

	public int getCount() {
		return host.items.size();
	}

	public Object getItem(int position) {
		return host.items.elementAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = host.getContext();
		AppInfo item = (AppInfo) host.items.elementAt(position);
		// This is 48 dip in pixels, rounded: at density 1.5 it is 48 × 1.5 + 0.5 = 72.5, so 72.
		int size = Utils.dipToPx(context, 48);

		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(context);
		icon.setImageBitmap(item.getIcon());
		row.addView(icon, new LinearLayout.LayoutParams(size, size));

		TextView title = new TextView(context);
		title.setTypeface(AppTheme.getInstance().getTypeface());
		title.setTextColor(AppTheme.textColor);
		title.setSingleLine();
		title.setText(item.getTitle());
		// Zero width with weight 1 lets the title take the space left over, which pushes the
		// progress label and close button to the right edge.
		row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		if (item.isDownloading()) {
			ProgressTextView progress = new ProgressTextView(host, context, item);
			progress.setText(AppTheme.startDownloadingText);
			row.addView(progress);
		}

		if (item.isSelected()) {
			row.setBackgroundColor(AppTheme.secondaryColor);
			title.setTextColor(AppTheme.whiteColor);
			IconButton button = new IconButton(host, context);
			// A focusable child in a list row would keep the list from receiving the row's own
			// clicks.
			button.setFocusable(false);
			button.setImageBitmap(AppTheme.getInstance().getCloseBitmap());
			button.setTag(item);
			button.setAnchor(row);
			button.setListener(new ActionListener(host));
			row.addView(button, new LinearLayout.LayoutParams(size, size));
		}
		return row;
	}
}
