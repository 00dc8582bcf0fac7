/*
 * Empty activity that the splash screen opens once loading completes.
 */
package com.draratia.smartcleaner;

import android.app.Activity;

public class HomeActivity extends Activity {
}
