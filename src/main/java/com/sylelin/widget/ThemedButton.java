/*
 * Plain Button subclass that adds nothing beyond its one-argument constructor.
 */
package com.sylelin.widget;

import android.content.Context;
import android.widget.Button;

public class ThemedButton extends Button {
	public ThemedButton(Context ct) {
		super(ct);
	}
}
