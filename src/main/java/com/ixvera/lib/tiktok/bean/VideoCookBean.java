/*
 * Serializable pair of a string aid and a title, in public fields.
 */
package com.ixvera.lib.tiktok.bean;

import java.io.Serializable;

public class VideoCookBean implements Serializable {
    public String aid;
    public String title;
}
