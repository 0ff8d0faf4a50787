/*
 * Serializable goods record with aid, name, thumbnail, and shop and market prices as strings.
 */
package com.ixvera.lib.tiktok.bean;

import java.io.Serializable;

public class VideoGoodsBean implements Serializable {

    public String aid;
    public String name;
    public String shop_price;
    public String thumb_url;
    public String market_price;

}
