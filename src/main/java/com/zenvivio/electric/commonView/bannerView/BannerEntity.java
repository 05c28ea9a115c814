/*
 * Holds one banner's image address, title and click target as public fields.
 */
package com.zenvivio.electric.commonView.bannerView;

public class BannerEntity {
    public String imageUrl;
    public String title;
    public String clickurl;
}
