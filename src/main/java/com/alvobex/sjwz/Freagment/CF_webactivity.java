package com.alvobex.sjwz.Freagment;

import com.alvobex.sjwz.Main.WebActivity;

/**
 * The page CFavtivity opens (my publications, recharge): the same shop home page as the publish
 * tab's WebActivity.
 */
public class CF_webactivity extends WebActivity {
}
