/*
 * Loads the callback's URL and passes the bytes, or null, to onBytesLoaded.
 */
package com.sylelin.resource;

class FetchTask implements Runnable {
  private final LoadCallback cb;

  FetchTask(LoadCallback cb) {
    this.cb = cb;
  }

  @Override
  public void run() {
    cb.onBytesLoaded(ResourceLoader.loadBytes(cb.getUrl()));
  }
}
