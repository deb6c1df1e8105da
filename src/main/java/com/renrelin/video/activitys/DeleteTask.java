/*
 * Deletes one downloading task off the main thread through the activity's download manager. Back
 * on the main thread it sends message 0 to the adapter's handler so the downloading list reloads,
 * whatever flag the delete returned.
 */
package com.renrelin.video.activitys;

import android.os.AsyncTask;

class DeleteTask extends AsyncTask<Void, Void, Boolean> {
	final DeleteClickListener clickListener;

	DeleteTask(DeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return clickListener.adapter.activity.downloadManager.deleteDownloading(clickListener.info.taskId);
	}

	@Override
	protected void onPostExecute(Boolean deleted) {
		clickListener.adapter.handler.sendEmptyMessage(0);
	}
}
