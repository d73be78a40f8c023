/*
 * Drives a list of tasks on the Handler of the thread that built the scheduler. start() posts a
 * tick that reports the list to the listener, advances every unfinished task one step and reposts
 * itself with no delay until none remain unfinished, then calls stop(). stop() reports onFinished,
 * clears the running flag and removes any pending tick.
 */
package com.duowan.android.dwyx.view;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskScheduler {

	public interface Listener {
		void onStart();

		void onTick(List<Task> tasks);

		void onFinished();

		void onCancelled();
	}

	private List<Task> tasks;
	
	private boolean running;
	
	private Listener listener;
	
	private Handler handler = new Handler();

	public void setItems(Task... items) {
		List<Task> animatedItems = new ArrayList<Task>();
		for (Task item : items) {
			animatedItems.add(item);
		}
		this.setItems(animatedItems);
	}

	public void setItems(List<Task> items) {
		// Keeps the caller's list itself, so later changes to it are seen by the next tick.
		tasks = items;
	}

	public void start() {
		running = true;
		handler.post(tickTask);
	}

	private void notifyFinished() {
		if (listener != null) {
			listener.onFinished();
		}
	}

	public boolean isIdle() {
		return !running;
	}
	
	public void stop() {
		notifyFinished();
		running = false;
		handler.removeCallbacks(tickTask);
	}
	
public void onStart() {
		
	}
	
	public void onEnd() {
	
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	// Steps every unfinished task and reposts itself until all tasks are done
	private Runnable tickTask = new Runnable() {

		public void run() {
			listener.onTick(tasks);
			boolean playing = false;
			for (Iterator<Task> iterator = tasks.iterator(); iterator.hasNext();) {
				Task t = iterator.next();
				if (t != null && !t.isFinished()) {
					playing = true;
					t.step();
				}
			}

			if (playing) {
				// A zero delay still returns to the message loop between passes, so each
				// unfinished task gets one step per pass.
				handler.postDelayed(tickTask, 0);
			} else {
				stop();
			}

		}
	};
}
