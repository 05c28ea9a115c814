package com.zenvivio.electric.activity;

import com.zenvivio.electric.activity.changeCompany.ChooseCompanyBaseActivity;

/**
 * 选择配电室: the base screen as it is. MineBaseFragment starts it with hasInitSys=true.
 */
public class ChooseCompanyActivity extends ChooseCompanyBaseActivity {
}
