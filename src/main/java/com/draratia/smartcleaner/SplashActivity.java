/*
 * Shows a splash screen where two images spin in opposite directions while a background task waits
 * about three seconds, then opens HomeActivity and closes itself. The task starts both rotations
 * before it runs and clears them when it completes. Pressing back or destroying the activity
 * cancels an unfinished task, and a cancelled AsyncTask skips onPostExecute, so HomeActivity is
 * not launched.
 */
package com.draratia.smartcleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	ImageView big, small;
	LoadingTask mLoadingTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		big = findViewById(R.id.big);
		small = findViewById(R.id.small);

		mLoadingTask = new LoadingTask();
		// doInBackground never reads its arguments, so the empty string only satisfies the varargs
		// call.
		mLoadingTask.execute("");

	}

	@Override
	public void onBackPressed() {
		if (mLoadingTask != null && mLoadingTask.getStatus() != AsyncTask.Status.FINISHED)
			mLoadingTask.cancel(true);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Both animations repeat forever, so they must be stopped explicitly.
		big.clearAnimation();
		small.clearAnimation();
		if (mLoadingTask != null && mLoadingTask.getStatus() != AsyncTask.Status.FINISHED)
			mLoadingTask.cancel(true);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public class LoadingTask extends AsyncTask<String, Integer, Integer> {
		boolean isProgress = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startRotation();
			startAntiRotation();
		}

		@Override
		protected Integer doInBackground(String... filters) {

			if (isProgress) {
				LoadProgress();
			}
			return 1;
		}

		private void LoadProgress() {
			for (int i = 0; i < 100; i++) {
				// The expression works out to i itself, so values 0 through 99 are published;
				// onProgressUpdate does nothing with them.
				publishProgress((int) (((i / (float)100) * 100)));
				try {
					// 100 steps of 30 ms give a delay of roughly three seconds.
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			big.clearAnimation();
			small.clearAnimation();
			// Finishing after starting HomeActivity removes the splash screen from the back stack.
			startActivity(new Intent(SplashActivity.this, HomeActivity.class));
			finish();
		}
	}

	private void startAntiRotation() {
		// Turns the big image from 357 back to 0 degrees about its own center every 2 seconds,
		// against the small image's spin.
		RotateAnimation anim = new RotateAnimation(357.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(2000);
		anim.reset();
		anim.setFillAfter(true);
		anim.setRepeatCount(RotateAnimation.INFINITE);
		big.startAnimation(anim);
	}

	private void startRotation() {
		RotateAnimation anim = new RotateAnimation(0.0f, 357.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(2000);
		anim.reset();
		anim.setFillAfter(true);
		anim.setRepeatCount(RotateAnimation.INFINITE);
		small.startAnimation(anim);
	}
}
