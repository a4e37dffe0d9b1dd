package com.alrobex.wallet.base

import androidx.fragment.app.Fragment

/**
 * Every screen part's fragment.
 */
abstract class BaseFragment : Fragment()
