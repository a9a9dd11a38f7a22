package com.alvobex.sjwz.fabuzi;

/**
 * The voucher screens only declare a field of this type and never set or read it.
 */
public class MyPagerAdapter {
}
