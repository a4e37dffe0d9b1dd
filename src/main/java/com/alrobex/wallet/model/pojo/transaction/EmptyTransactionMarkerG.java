/*
 * An empty class with no state; equals and hashCode are Object's identity versions.
 */
package com.alrobex.wallet.model.pojo.transaction;

public final class EmptyTransactionMarkerG {}
