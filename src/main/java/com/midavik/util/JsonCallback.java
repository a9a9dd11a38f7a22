/*
 * Callback interface for delivering a JSON response string or a Volley error.
 */
package com.midavik.util;

import com.android.volley.VolleyError;

public interface JsonCallback{
    public void onSuccess(String json);
    public void onError(VolleyError err);
}
