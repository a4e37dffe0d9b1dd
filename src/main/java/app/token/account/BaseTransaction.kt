package app.token.account

import io.realm.Realm

/**
 * A Realm transaction whose body is set by the subclass: execute runs [block] on the realm of
 * the transaction.
 */
abstract class BaseTransaction<T> : Realm.Transaction {

    lateinit var block: (Realm) -> Unit

    override fun execute(realm: Realm) {
        block(realm)
    }
}
