/*
 * Reuses OnlyChangeRoomBaseActivity unchanged except for supplying its own title text through
 * setTitle.
 */
package com.zenvivio.electric.activity;

import com.zenvivio.electric.activity.changeCompany.OnlyChangeRoomBaseActivity;

public class OnlyChangeRoomActivity extends OnlyChangeRoomBaseActivity {
    @Override
    protected void setTitle() {
        title_title.setText("切换企业");
    }
}
