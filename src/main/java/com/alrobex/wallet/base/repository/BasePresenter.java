package com.alrobex.wallet.base.repository;

/**
 * The life cycle a screen's presenter follows: init once its view exists, resume with the view,
 * close when the view goes away.
 */
public interface BasePresenter {
    default void init() {
    }

    default void resume() {
    }

    default void close() {
    }
}
