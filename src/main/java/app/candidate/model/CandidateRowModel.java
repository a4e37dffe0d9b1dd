/*
 * Turns one CandidateDetail into the ready-to-show values for a candidate row: a display name, a
 * capacity line, a formatted vote count, and resource ids for the status dot, status text and
 * status color. All of this is worked out once in the constructor, which also needs the
 * MainApplication instance for string lookups. The getters only return the stored results, so
 * later changes to the CandidateDetail do not show up in them.
 */
package app.candidate.model;

import app.chain.util.EtherConverter;

import com.alrobex.wallet.R;
import com.alrobex.wallet.base.MainApplication;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CandidateRowModel {

  @NotNull
  private CandidateDetail candidateDetail;
  /**
   * Taken as given from the caller and only returned by getSortKey; nothing in this class reads
   * it.
   */
  private long sortKey;

  @NotNull
  private String name;

  @Nullable
  private String capacityText;

  @Nullable
  private String votes;

  @Nullable
  private Integer statusDotRes, statusTextRes, statusColorRes;

  public CandidateRowModel(@NotNull CandidateDetail candidateDetail, long sortKey) {
    this.name = "";
    // These defaults are replaced further down, because every path through the constructor assigns
    // all three resource ids and the vote text.
    this.statusColorRes = this.statusTextRes = this.statusDotRes = 0;
    this.votes = "0";
    this.capacityText = "";
    this.candidateDetail = candidateDetail;
    this.sortKey = sortKey;
    String name = this.candidateDetail.getName();

    // A null name falls back to the localized "unknown" string, so the stored name is never null.
    if (name != null)
      name = this.candidateDetail.getName();
    else {
      MainApplication application = MainApplication.Companion.getInstance();
      name =
          application.getString(R.string.unknown);
    }

    this.name = name;
    // The localized capacity template is filled with the formatted capacity value. Arrays.copyOf
    // only copies the one-element argument array, so the call gives the same result as passing
    // args directly.
    String capacityFormat = MainApplication.Companion.getInstance().getString(R.string.capacity);

    Object[] args = new Object[]{EtherConverter.formatWeiString(
        this.candidateDetail.getCapacity(),
        3)};
    String capacity = String.format(capacityFormat, Arrays.copyOf(args, args.length));
    this.capacityText = capacity;
    // Each recognized status sets all four fields and returns, so the block after the switch runs
    // only for a null status or an unrecognized value. String switches are case-sensitive, so
    // "Running" is treated as unknown.
    String runningStatus = this.candidateDetail.getRunningStatus();
    if (runningStatus != null) {
      switch (runningStatus) {
      case "slow":
        this.statusTextRes = R.string.slow;
        this.statusColorRes = R.color.ff9500;
        this.statusDotRes = R.drawable.ic_dot_yellow;
        this.votes = EtherConverter.formatWeiString(this.candidateDetail.getVote().getCapacity(), 3);
        return;
      case "stopped":
        this.statusTextRes = R.string.stopped;
        this.statusColorRes = R.color.cff3b30;
        this.statusDotRes = R.drawable.ic_dot_red;
        this.votes = EtherConverter.formatWeiString(this.candidateDetail.getVote().getCapacity(), 3);
        return;
      // misspelled status value, shown like "stopped"
      case "stoped":
        this.statusTextRes = R.string.stopped;
        this.statusColorRes = R.color.cff3b30;
        this.statusDotRes = R.drawable.ic_dot_red;
        this.votes = EtherConverter.formatWeiString(this.candidateDetail.getVote().getCapacity(), 3);
        return;
      case "running":
        this.statusTextRes = R.string.running;
        this.statusColorRes = R.color.c4cd964;
        this.statusDotRes = R.drawable.ic_dot_green;
        this.votes = EtherConverter.formatWeiString(this.candidateDetail.getVote().getCapacity(), 3);
        return;
      }
    }

    // Fallback for a null or unrecognized status: the unknown text with the white color and white
    // dot.
    this.statusTextRes = R.string.unknown;
    this.statusColorRes = R.color.c_white;
    this.statusDotRes = R.drawable.ic_dot_white;
    this.votes = EtherConverter.formatWeiString(this.candidateDetail.getVote().getCapacity(), 3);
  }

  @Nullable
  public final String getVotes() {
    return this.votes;
  }

  @NotNull
  public final CandidateDetail getCandidateDetail() {
    return this.candidateDetail;
  }

  @Nullable
  public final String getCapacityText() {
    return this.capacityText;
  }

  @Nullable
  public final Integer getStatusDotRes() {
    return this.statusDotRes;
  }

  public final long getSortKey() {
    return this.sortKey;
  }

  @NotNull
  public final String getName() {
    return this.name;
  }

  @Nullable
  public final Integer getStatusTextRes() {
    return this.statusTextRes;
  }

  @Nullable
  public final Integer getStatusColorRes() {
    return this.statusColorRes;
  }
}
