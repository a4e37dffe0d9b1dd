/*
 * Turns a TokenWithBalance into display text for a token row, and can rebuild one through toToken.
 * The constructor copies every field with a fallback for a null token or a null field. It then
 * scales the raw balance by the token's decimals and multiplies by the USD price to fill the
 * balance and USD texts. After that, the setters only overwrite single fields, and none of them
 * recomputes the derived texts. The alias accessors at the end map other names onto the same few
 * fields, so writing through one alias changes what every other alias of that field returns.
 */
package app.candidate.model;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.chain.util.EtherConverter;
import app.environment.NetworkConfig;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

public final class TokenItem {

    @NotNull
    private String tokenName = "";
    @NotNull
    private String tokenSymbol = "";
    @NotNull
    private String tokenImgUrl = "";
    @NotNull
    private String tokenBalance = "0";
    @NotNull
    private String tokenUsdPrice = "0 USD";
    /**
     * Starts true. isActive, isSelected, isVisible and isEnabled all read this same flag, and
     * setActive, setSelected and setVisible all write it.
     */
    private boolean isTokenSelected = true;
    private boolean canWrap;
    @NotNull
    private String tokenAddress = "";
    private int decimals;
    @NotNull
    private String address = "";
    @NotNull
    private String totalSupply = "";
    @NotNull
    private String type = "";
    private boolean verified;
    /**
     * Defaults to the testnet id, which is also the fallback when the token or its chain is null.
     */
    private int chain = NetworkConfig.Companion.getTestnetId();

    public TokenItem(@Nullable TokenWithBalance token) {
        String tempString;

        // A null token yields empty strings, 0 decimals, false flags, the testnet chain and a
        // balance of 0, so the item can still be shown.
        tempString = token != null ? token.getName() : "";
        tokenName = tempString != null ?  tempString : "";

        tempString = token != null ? token.getSymbol() : "";
        tokenSymbol = tempString != null ?  tempString : "";

        tempString = token != null ? token.getIcon() : "";
        tokenImgUrl = tempString != null ?  tempString : "";

        tempString = token != null ? token.getTokenAddress() : "";
        tokenAddress = tempString != null ?  tempString : "";

        tempString = token != null ? token.getAddress() : "";
        address = tempString != null ?  tempString : "";

        tempString = token != null ? token.getTotalSupply() : "";
        totalSupply = tempString != null ?  tempString : "";

        Integer tempInt = token != null ? token.getDecimals() : Integer.valueOf(0);
        decimals = tempInt != null ?  tempInt : 0;

        tempString = token != null ? token.getType() : "";
        type = tempString != null ?  tempString : "";

        Boolean tempBool = token != null ? token.getVerified() : Boolean.FALSE;
        verified = tempBool != null ?  tempBool : false;

        tempBool = token != null ? token.getCanWrap() : Boolean.FALSE;
        canWrap = tempBool != null ?  tempBool : false;

        tempInt = token != null ? token.getChain() : Integer.valueOf(NetworkConfig.Companion.getTestnetId());
        chain = tempInt != null ?  tempInt : NetworkConfig.Companion.getTestnetId();

        // Calculate balance and usd
        tempString = token != null ? token.getBalance() : "0";
        tempString = tempString != null ? tempString : "0";

        // The balance must be plain decimal text; anything else makes the constructor throw
        // NumberFormatException.
        BigDecimal balance = new BigDecimal(tempString);

        // Dividing by a power of ten always terminates, so the exact divide never needs rounding.
        // A negative decimals value makes pow throw. For example, balance 1500000 with 6 decimals
        // gives 1.5.
        balance = balance.divide(BigDecimal.TEN.pow(decimals != 0 ? decimals : 0));
        Double usdPrice = token != null ? token.getUsdPrice() : Double.valueOf(0.0);
        usdPrice = usdPrice != null ? usdPrice : 0;

        // This is the worth of the whole holding, not the unit price. For example, 1.5 tokens at
        // 2.0 USD each give 3.0 before formatting.
        double usdBalance = balance.doubleValue() * usdPrice;

        // Passes 4 to formatDouble and appends " USD"; getValue and getFourthText return this same
        // text.
        tokenUsdPrice = String.format(
                "%s USD",
                EtherConverter.INSTANCE.formatDouble(usdBalance, 4)
        );
        tokenBalance = EtherConverter.INSTANCE.formatDecimal(balance, 4);

    }

    public final void setCanWrap(boolean canWrap) {
        this.canWrap = canWrap;
    }

    public final boolean isTokenSelected() {
        return isTokenSelected;
    }

    public final void setTokenSelected(boolean tokenSelected) {
        isTokenSelected = tokenSelected;
    }

    /**
     * Replaces only the shown balance text. The USD text built from the old balance stays as it
     * was.
     */
    public final void setTokenBalance(@NotNull String tokenBalance) {
        this.tokenBalance = tokenBalance;
    }

    public final void setTokenImgUrl(@NotNull String tokenImgUrl) {
        this.tokenImgUrl = tokenImgUrl;
    }

    public final void setTokenName(@NotNull String tokenName) {
        this.tokenName = tokenName;
    }

    public final void setTokenSymbol(@NotNull String tokenSymbol) {
        this.tokenSymbol = tokenSymbol;
    }

    @NotNull
    public final String getTokenImgUrl() {
        return tokenImgUrl;
    }

    @NotNull
    public final String getTokenName() {
        return tokenName;
    }

    @NotNull
    public final String getTokenSymbol() {
        return tokenSymbol;
    }

    @NotNull
    public final String getTokenUsdPrice() {
        return tokenUsdPrice;
    }

    @NotNull
    public final String getTotalSupply() {
        return totalSupply;
    }

    @NotNull
    public final String getType() {
        return type;
    }

    public final boolean isVerified() {
        return verified;
    }

    @NotNull
    @Override
    public String toString() {
        return "AccountTokenViewModel(tokenName='" + tokenName + "',\n"
                + " tokenSymbol='" + tokenSymbol + "',\n"
                + " tokenImgUrl='" + tokenImgUrl + "',\n"
                + " tokenBalance='" + tokenBalance + "',\n"
                + " tokenUSDPrice='" + tokenUsdPrice + "',\n"
                + " isTokenSelected=" + isTokenSelected
                + ", canWrap=" + canWrap
                + ", tokenAddress='" + tokenAddress + "',\n"
                + " address='" + address + "',\n"
                + " totalSupply='" + totalSupply + "',\n"
                + " decimals=" + decimals
                + ", type='" + type + "',\n"
                + " verified=" + verified
                + ", chain=" + chain
                + ")";
    }

    public final void setAddress(@NotNull String address) {
        this.address = address;
    }
    public final void setTokenAddress(@NotNull String tokenAddress) {
        this.tokenAddress = tokenAddress;
    }

    public final boolean isCanWrap() {
        return canWrap;
    }

    public final int getDecimals() {
        return decimals;
    }

    @NotNull
    public final String getTokenAddress() {
        return tokenAddress;
    }

    @NotNull
    public final String getTokenBalance() {
        return tokenBalance;
    }

    public final void setType(@NotNull String type) {
        this.type = type;
    }

    public final void setChain(int chain) {
        this.chain = chain;
    }

    @NotNull
    public final String getAddress() {
        return address;
    }

    /**
     * Hands over tokenBalance, the scaled and formatted text rather than the raw string the
     * constructor read, and a fixed 0.0 in the slot after type.
     */
    @NotNull
    public final TokenWithBalance toToken() {
        return new TokenWithBalance (
            this.tokenAddress,
            this.tokenSymbol,
            this.address,
            this.tokenBalance,
            this.totalSupply,
            this.decimals,
            this.tokenName,
            this.tokenImgUrl,
            this.type,
            0.0,
            this.verified,
            this.canWrap,
            this.chain
        );
    }

    /**
     * Changing decimals later does not rescale the balance texts already built.
     */
    public final void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    // Names the screens and cells read this item by.

    private boolean isDefault;

    @NotNull public final String getName() { return tokenName; }
    public final void setName(@NotNull String name) { this.tokenName = name; }
    @NotNull public final String getSymbol() { return tokenSymbol; }
    public final void setSymbol(@NotNull String symbol) { this.tokenSymbol = symbol; }
    /**
     * The id is the symbol, so two items with the same symbol return the same id.
     */
    @NotNull public final String getId() { return tokenSymbol; }
    @NotNull public final String getBalance() { return tokenBalance; }
    public final void setBalance(@NotNull String balance) { this.tokenBalance = balance; }
    /**
     * Returns the USD worth text, not a number.
     */
    @NotNull public final String getValue() { return tokenUsdPrice; }
    @NotNull public final String getIconUrl() { return tokenImgUrl; }
    /**
     * getIconUrl, getLogoUrl and getImageUrl all return the one image URL that setLogo and
     * setTokenImgUrl write.
     */
    @NotNull public final String getLogoUrl() { return tokenImgUrl; }
    @NotNull public final String getImageUrl() { return tokenImgUrl; }
    public final void setLogo(@NotNull String logo) { this.tokenImgUrl = logo; }
    /**
     * Same field as getTokenAddress, which is separate from address.
     */
    @NotNull public final String getContractAddress() { return tokenAddress; }
    public final void setContractAddress(@NotNull String contractAddress) { this.tokenAddress = contractAddress; }
    @NotNull public final String getTokenType() { return type; }
    public final boolean isWrappable() { return canWrap; }
    /**
     * Writes the same chain field as setChain.
     */
    public final void setNetworkId(int networkId) { this.chain = networkId; }
    public final boolean isDefault() { return isDefault; }
    public final void setDefault(boolean isDefault) { this.isDefault = isDefault; }
    public final boolean isActive() { return isTokenSelected; }
    public final void setActive(boolean active) { isTokenSelected = active; }
    public final boolean isSelected() { return isTokenSelected; }
    public final void setSelected(boolean selected) { isTokenSelected = selected; }
    public final boolean isVisible() { return isTokenSelected; }
    public final void setVisible(boolean visible) { isTokenSelected = visible; }
    public final boolean isEnabled() { return isTokenSelected; }
    /**
     * Same result as toToken: a new object on each call.
     */
    @NotNull public final TokenWithBalance tokenWithBalance() { return toToken(); }
    /**
     * The four row texts are name, symbol, formatted balance and USD worth, in that order.
     */
    @NotNull public final String getFirstText() { return tokenName; }
    @NotNull public final String getSecondText() { return tokenSymbol; }
    @NotNull public final String getThirdText() { return tokenBalance; }
    @NotNull public final String getFourthText() { return tokenUsdPrice; }
    @NotNull public final String label() { return type; }
}
