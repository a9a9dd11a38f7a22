/*
 * Declares a support-library fragment subclass that adds no members of its own.
 */
package com.alvobex.sjwz.zuanqianzi;

import android.support.v4.app.Fragment;

public class Zhuanqian_gengduo extends Fragment {
}
