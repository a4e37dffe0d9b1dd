package com.alrobex.wallet.ui.advanceSetting

import android.os.Bundle
import com.alrobex.wallet.R
import com.alrobex.wallet.base.BaseActivity
import kotlinx.android.synthetic.main.activity_advance_setting.*

/**
 * [com.alrobex.wallet.base.BaseActivity] được viết triển khai cho màn hình thiết lập nâng cao
 */
class AdvanceSettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advance_setting)
        setup()
        // Clicks on the network button go to AdvanceSettingClickListener, which receives this
        // activity.
        btnChooseNetwork.setOnClickListener(AdvanceSettingClickListener(this))


    }

}
