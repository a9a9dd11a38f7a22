package com.alvobex.sjwz.Main;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the screens that host fragments.
 */
public class BaseFragmentActiviy extends FragmentActivity {
}
