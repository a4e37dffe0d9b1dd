/*
 * Maps each W3JLWallet.Source constant's ordinal to a fixed case number, for switching over a
 * wallet's source.
 */
package app.wallet.secret;

import com.weldazo.w3jl.entity.W3JLWallet;

// Case numbers for switching over a wallet's source.
public final class WalletSourceMapping {

  /**
   * Sized by the number of Source constants so every ordinal is a valid index. Constants not
   * assigned below stay 0, a value no case number uses.
   */
  public static final int[] $SwitchMap$com$midsummer$w3jl$entity$W3JLWallet$Source = new int[W3JLWallet.Source.values().length];

  static {
    $SwitchMap$com$midsummer$w3jl$entity$W3JLWallet$Source[W3JLWallet.Source.MNEMONIC.ordinal()] = 1;
    $SwitchMap$com$midsummer$w3jl$entity$W3JLWallet$Source[W3JLWallet.Source.PRIVATE_KEY.ordinal()] = 2;
    $SwitchMap$com$midsummer$w3jl$entity$W3JLWallet$Source[W3JLWallet.Source.JSON.ordinal()] = 3;
    $SwitchMap$com$midsummer$w3jl$entity$W3JLWallet$Source[W3JLWallet.Source.NONE.ordinal()] = 4;
  }

}
