/*
 * Pairs a reward amount with the candidate it belongs to, from the keys "reward" and "candidate".
 * The no-argument constructor builds a zero reward and a fresh placeholder candidate whose fields
 * are both "-". Each default item therefore has its own candidate object, yet all such items
 * compare equal.
 */
package com.alrobex.wallet.model.pojo.reward.rewardTotal;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardItem {
    @SerializedName("reward")
    private final double reward;
    @SerializedName("candidate")
    @NotNull
    private final Candidate2 candidate;

    public RewardItem(double reward, @NotNull Candidate2 candidate) {
        Intrinsics.checkParameterIsNotNull(candidate, "candidate");
        this.reward = reward;
        this.candidate = candidate;
    }

    @NotNull
    public final Candidate2 getCandidate() {
        return candidate;
    }

    public final double getReward() {
        return reward;
    }

    // Default-argument constructor: each bit of mask selects the default for one parameter.
    public RewardItem(double reward, Candidate2 candidate, int mask, DefaultConstructorMarker marker) {
        // Bit 1 builds a new candidate through that class's own mask constructor with mask 3
        // instead of using the argument.
        this((mask & 1) != 0 ? 0.0 : reward, (mask & 2) != 0 ? new Candidate2(null, null, 3, null) : candidate);
    }

    public RewardItem() {
        this(0.0, null, 3, null);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof RewardItem) {
                RewardItem other = (RewardItem) o;
                // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself,
                // unlike ==.
                if (Double.compare(reward, other.reward) == 0 && Intrinsics.areEqual(candidate, other.candidate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Double.hashCode(0.0) is 0, so a default item hashes to its candidate's hash alone.
        int result = Double.hashCode(reward) * 31;
        Candidate2 candidate = this.candidate;
        return result + (candidate != null ? candidate.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "RewardItem(reward=" + reward + ", candidate=" + candidate + ")";
    }
}
