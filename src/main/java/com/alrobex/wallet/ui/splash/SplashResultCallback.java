/*
 * Presenter contract for the splash screen: a start entry point plus forwarding of activity
 * results.
 */
package com.alrobex.wallet.ui.splash;

import android.content.Intent;

import com.alrobex.wallet.base.repository.BasePresenter;

import org.jetbrains.annotations.Nullable;

public interface SplashResultCallback extends BasePresenter {
   void start();

   void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
