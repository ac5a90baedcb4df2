/*
 * Mutable holder of one channel's fields: integer ids for itself and its tower, plus text.
 */
package com.lorvadex.au.activity;

public class  Chanel {
    public int id;
    public String name;
    public String callsign;
    public String erp;
    public String polarisation;
    public String antenaHeight;
    public int towerId;
    public String frequency;
    public String icon;
}
