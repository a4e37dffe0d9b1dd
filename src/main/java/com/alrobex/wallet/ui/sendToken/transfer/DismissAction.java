/*
 * Stateless singleton function that dismisses whatever it is invoked with and returns Unit.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function1 {
	public static final DismissAction INSTANCE = new DismissAction();

	DismissAction() {
		super(1);
	}

	public final void dismissDialog(@NotNull b.a.a.c_2 dialog) {
		dialog.dismiss();
	}

	@Override
	public Object invoke(Object dialog) {
		// The cast happens here, so an argument of another type fails with ClassCastException.
		this.dismissDialog(((b.a.a.c_2)dialog));
		return Unit.INSTANCE;
	}
}
