/*
 * Wraps either a single Reward or a RewardTotal into the name, amount and colour strings a reward
 * row shows. Each constructor stores its inputs, then fills the strings once. colorOverride must
 * be set before that step because it supplies the amount colour. A Reward input is kept as is. A
 * RewardTotal is copied field by field into a new Reward and also kept in rewardTotal, which stays
 * null when the Reward constructor is used.
 */
package app.candidate.model;

import app.chain.util.EtherConverter;
import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.reward.Reward;
import com.alrobex.wallet.model.pojo.reward.rewardTotal.RewardTotal;
import com.alrobex.wallet.model.pojo.transaction.Candidate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

 public final class RewardItemModel {

    @NotNull
    private Reward reward;
    @Nullable
    private RewardTotal rewardTotal;
    /**
     * Caller-supplied id, stored unchanged and returned by getLongId.
     */
    private long longId;
    @NotNull
    private String name = "";
    @NotNull
    private String amount = "";
    @NotNull
    private String amountColor = "#B3FFFFFF";
    private int iconRes = R.drawable.ic_unknown;
    @Nullable
    private String colorOverride;

     public RewardItemModel(@NotNull Reward reward, long longId, @Nullable String colorOverride) {
         super();
         this.reward = new Reward();
         this.colorOverride = colorOverride;
         this.longId = longId;
         this.reward = reward;
         this.populateFromReward();
     }

    private void populateFromReward() {
        Candidate candidate = this.reward.getCandidate();
        String name;

        // A missing candidate or a missing candidate name gives an empty name rather than null.
        if ((candidate != null ? candidate.getName() : null) == null) {
            name = "";
        } else {
            Candidate candidate2 = this.reward.getCandidate();
            name = candidate2 != null ? candidate2.getName() : null;
        }

        this.name = name;
        this.amount = EtherConverter.INSTANCE.formatDouble(this.reward.getReward(), 8);
        name = this.colorOverride;

        // Without an override, the amount shows in the default translucent white.
        if (name == null) {
            name = "#B3FFFFFF";
        }

        this.amountColor = name;
    }

     /**
      * Both the total and the copied Reward are kept, so getReward and getRewardTotal both return
      * non-null for objects built here.
      */
     public RewardItemModel(@NotNull RewardTotal rewardTotal, long longId, @Nullable String colorOverride) {
         super();
         this.reward = new Reward();
         this.colorOverride = colorOverride;
         this.rewardTotal = rewardTotal;
         this.longId = longId;
         this.applyRewardTotal(rewardTotal);
     }

    /**
     * Only address, epoch and rewardedAt are copied. The amount text comes straight from the
     * total. The name is read from the new Reward's candidate, which this method does not set.
     */
    private void applyRewardTotal(RewardTotal rewardTotal) {
        this.reward.setAddress(rewardTotal.getAddress());
        this.reward.setEpoch(rewardTotal.getEpoch());
        this.reward.setRewardedAt(rewardTotal.getRewardedAt());
        this.amount = EtherConverter.INSTANCE.formatDouble(rewardTotal.getReward(), 8);

        String name;
        Candidate candidate = this.reward.getCandidate();
        if ((candidate != null ? candidate.getName() : null) == null) {
            name = "";
        } else {
            Candidate candidate2 = this.reward.getCandidate();
            name = candidate2 != null ? candidate2.getName() : null;
        }

        this.name = name;
        name = this.colorOverride;
        if (name == null) {
            name = "#B3FFFFFF";
        }

        this.amountColor = name;
    }

    @Override
       @NotNull
       public String toString() {
           return "RewardViewModel(reward=" + this.reward
                   + ", longId=" + this.longId
                   + ", name='" + this.name + '\''
                   + ", amount='" + this.amount + '\''
                   + ", amountColor=" + this.amountColor
                   + ", icon=" + this.iconRes
                   + ')';
       }

       @NotNull
       public final Reward getReward() {
           return this.reward;
       }

       @Nullable
       public final RewardTotal getRewardTotal() {
           return this.rewardTotal;
       }

       public final long getLongId() {
           return this.longId;
       }

       @NotNull
       public final String getName() {
           return this.name;
       }

       @NotNull
       public final String getAmount() {
           return this.amount;
       }

       @NotNull
       public final String getAmountColor() {
           return this.amountColor;
       }
}
