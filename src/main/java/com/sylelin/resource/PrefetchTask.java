/*
 * Like FetchTask, loads the callback's URL and passes the bytes or null to onBytesLoaded.
 */
package com.sylelin.resource;

class PrefetchTask implements Runnable {
  private final LoadCallback cb;

  PrefetchTask(LoadCallback cb) {
    this.cb = cb;
  }

  @Override
  public void run() {
    cb.onBytesLoaded(ResourceLoader.loadBytes(cb.getUrl()));
  }
}
