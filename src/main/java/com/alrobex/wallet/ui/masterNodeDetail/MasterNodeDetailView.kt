package com.alrobex.wallet.ui.masterNodeDetail

/**
 * The Kotlin screen and presenter name the reward list view and the masternode presenter by these
 * names.
 */
typealias MasterNodeDetailView = RewardListView

typealias MasternodePresenter = MasternodeDetailView
