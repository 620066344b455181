/*
 * Subclasses the ads library's AdRequest without adding fields or behavior.
 */
package com.sylelin.launcher;

import com.google.ads.AdRequest;

public class GameAdRequest extends AdRequest {
}
