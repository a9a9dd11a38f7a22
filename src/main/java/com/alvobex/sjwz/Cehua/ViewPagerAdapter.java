package com.alvobex.sjwz.Cehua;

/**
 * The home screen only declares a field of this type and never sets or reads it.
 */
public class ViewPagerAdapter {
}
