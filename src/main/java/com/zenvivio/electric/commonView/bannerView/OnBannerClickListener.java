/*
 * Callback that receives the int position of a clicked banner.
 */
package com.zenvivio.electric.commonView.bannerView;

public interface OnBannerClickListener {

    void onClick(int pos);

}
