package com.sylelin.util;

/**
 * Calls task.run() once every period on a background thread. start() also resumes after pause();
 * starting a running timer only clears the pause.
 */
public class AdTimer implements Runnable {
	final Runnable task;
	final long period;
	volatile Thread thread;
	volatile boolean paused;

	public AdTimer(Runnable task, long periodMs) {
		this.task = task;
		this.period = periodMs;
	}

	public synchronized void start() {
		paused = false;
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * The thread keeps sleeping while paused. Ticks that fall in a pause are skipped, not made up
	 * later.
	 */
	public void pause() {
		paused = true;
	}

	public synchronized void stop() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public void run() {
		Thread self = Thread.currentThread();
		// The loop ends once stop() clears thread or a later start() sets a different one. The
		// identity check lets an old thread end even if its interrupt is missed.
		while (thread == self) {
			try {
				// The first run comes one full period after start.
				Thread.sleep(period);
			} catch (InterruptedException e) {
				return;
			}
			// Checked again after waking, so a stop or pause that came during the sleep skips this
			// tick.
			if (thread == self && !paused) {
				task.run();
			}
		}
	}
}
