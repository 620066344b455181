/*
 * Builds a titled panel in code: a header row with a back button and a single-line title, and
 * under it a vertical container whose frame holds the panel's body. The header is pinned to the
 * top and the container is laid out below it, so whatever is put in content fills the space the
 * header leaves. Callers set the title and back action after construction. The child views are
 * package fields, so sibling classes reach into header and content directly.
 */
package com.sylelin.app.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.resource.AppTheme;

public class BasePanel extends RelativeLayout {

	RelativeLayout header;
	TextView titleView;
	ImageButton backButton;
	LinearLayout container;
	FrameLayout content;

	public BasePanel(Context context) {
		super(context);
		this.buildLayout();
	}

	private void buildLayout() {
		header = new RelativeLayout(this.getContext());
		// RelativeLayout rules refer to siblings by id, so the header and back button get ids
		// before the title and container are positioned against them.
		header.setId(0xFF01);
		backButton = new ImageButton(this.getContext());
		backButton.setId(0xFF02);
		backButton.setBackgroundColor(0);
		backButton.setImageBitmap(AppTheme.getInstance().getBackBitmap());
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		header.addView(backButton, backParams);

		titleView = new TextView(this.getContext());
		// The large style is applied first so that the theme's typeface and text color set next
		// override it.
		titleView.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
		titleView.setTypeface(AppTheme.getInstance().getTypeface());
		titleView.setTextColor(AppTheme.textColor);
		titleView.setSingleLine();
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		header.addView(titleView, titleParams);

		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.addView(header, headParams);

		container = new LinearLayout(this.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		content = new FrameLayout(this.getContext());
		// Height 0 with weight 1 makes the frame take all of the container's height.
		container.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		containerParams.addRule(RelativeLayout.BELOW, header.getId());
		this.addView(container, containerParams);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setOnBackClickListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
}
