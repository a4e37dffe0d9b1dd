package com.alrobex.wallet.base

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Every screen part's fragment, with view look-ups by id for the helper classes that work on it.
 */
abstract class BaseFragment : Fragment() {

    fun findView(id: Int): View = requireView().findViewById(id)

    fun findViewCached(id: Int): View = requireView().findViewById(id)

    fun findCachedView(id: Int): View = requireView().findViewById(id)

    fun findCachedViewById(id: Int): View = requireView().findViewById(id)

    fun getCachedView(id: Int): View = requireView().findViewById(id)

    open fun findViewById(id: Int): View? = view?.findViewById(id)

    open fun clearViews() {
    }
}
