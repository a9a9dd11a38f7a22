package com.midavik.util;

/**
 * My-publish lists only declare a field of this type and never set or read it.
 */
public class VolleyLoadPicture {
}
