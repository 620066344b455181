package com.sylelin.widget;

/**
 * Saved colour and shadow of one button, stored as its view tag by ButtonGroupLayout.
 */
class TextStyle {
	int textColor;
	float shadowRadius;
	float shadowDx;
	float shadowDy;
	int shadowColor;
	final ButtonGroupLayout owner;
	TextStyle(ButtonGroupLayout owner) {
		this.owner = owner;
	}
}
