/*
 * Serializable record of an int aid, a name and a selection flag.
 */
package com.ixvera.lib.tiktok.bean;

import java.io.Serializable;

public class ReportData implements Serializable {
    public int aid;
    public String name;
    public boolean isSelect;
}
