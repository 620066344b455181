/*
 * Names a URL to load and receives its bytes or a failure.
 */
package com.sylelin.resource;

public interface LoadCallback {
  public void onBytesLoaded(byte[] buf);
  public void onFailed(String url);
  public String getUrl();
}
