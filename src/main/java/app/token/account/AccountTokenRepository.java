/*
 * CRUD repository contract specialised to AccountToken2, adding no methods.
 */
package app.token.account;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.AccountToken2;

public interface AccountTokenRepository extends CrudRepository<AccountToken2> {
}
