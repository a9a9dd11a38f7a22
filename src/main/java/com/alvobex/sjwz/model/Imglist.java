package com.alvobex.sjwz.model;

/**
 * The ad detail screen only declares a list of this type and never fills or reads it.
 */
public class Imglist {
}
