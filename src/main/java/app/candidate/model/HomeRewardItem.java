/*
 * Turns a HomeReward into the display strings for a reward summary cell. The context-taking
 * constructor stores the reward and the context, then fills every text in one pass. The empty
 * constructor keeps the defaults: "0" texts and displayCell false. Texts are filled only when the
 * stake is non-zero, so a zero stake leaves every text at "0" and the cell hidden. The getters
 * return the stored values and nothing is recomputed later.
 */
package app.candidate.model;

import android.content.Context;

import app.chain.util.EtherConverter;
import com.alrobex.wallet.R;
import com.alrobex.wallet.model.pojo.reward.HomeReward;

import java.math.BigInteger;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class HomeRewardItem {

    private HomeReward data = new HomeReward();
    private String todayText = "0";
    private String yesterdayText = "0";
    private String thisWeekText = "0";
    private String lastWeekText = "0";
    private String detail1Text = "0";
    private String detail2Text = "0";
    private int displayText2;
    private boolean displayCell = false;

    public HomeRewardItem(@NotNull Context context, @NotNull HomeReward data) {
        this.data = data;
        // Context has to be assigned before loadTexts runs, because loadTexts reads resource
        // strings from it.
        this.context = context;

        loadTexts();
    }

    public HomeRewardItem() {

    }

    private void loadTexts() {

        // The stake string is parsed as a whole number. Text that is not one makes the constructor
        // throw instead of hiding the cell.
        BigInteger stake = new BigInteger(data.getStake());
        displayCell = !stake.equals(BigInteger.ZERO);

        if (displayCell) {
            todayText = EtherConverter.INSTANCE.formatDouble(data.getToday(), 4);
            yesterdayText = EtherConverter.INSTANCE.formatDouble(data.getYesterday(), 4);
            thisWeekText = EtherConverter.INSTANCE.formatDouble(data.getThisWeek(), 4);
            lastWeekText = EtherConverter.INSTANCE.formatDouble(data.getLastWeek(), 4);

            String format = context.getString(R.string.reward_home_txt1);
            Object[] args = new Object[2];
            String stakeTest = data.getStake();
            args[0] = EtherConverter.INSTANCE.formatWeiString(stakeTest, 3);
            args[1] = data.getNumberOfVotes();
            detail1Text = String.format(format, Arrays.copyOf(args, args.length));

            format = context.getString(R.string.reward_home_txt2);
            // The second argument picks the is_ string for one node or fewer, including zero, and
            // the are_ string otherwise. For example, 3 master nodes take are_.
            args = new Object[]{data.getNumberOfMasterNodes(), data
                    .getNumberOfMasterNodes() <= 1 ?
                    context.getString(R.string.is_) :
                    context.getString(R.string.are_)};
            detail2Text = String.format(format, Arrays.copyOf(args, args.length));

            // This is 0 when at least one master node exists, otherwise 8. It stays at its default
            // of 0 when the stake is zero, because this whole branch is skipped.
            displayText2 = data.getNumberOfMasterNodes() > 0 ? 0 : 8;
        }
    }

    @NotNull
    public final String getDetail1Text() {
        return detail1Text;
    }

    @NotNull
    public final String getDetail2Text() {
        return detail2Text;
    }

    public final boolean isDisplayCell() {
        return displayCell;
    }

    public final int getDisplayText2() {
        return displayText2;
    }

    @NotNull
    public final String getThisWeekText() {
        return thisWeekText;
    }

    @NotNull
    public final String getTodayText() {
        return todayText;
    }

    @NotNull
    public final String getYesterdayText() {
        return yesterdayText;
    }

    @NotNull
    @Override
    public String toString() {
        return "HomeRewardViewModel(data=" + data
                + ", todayText='" + todayText + '\''
                + ", yesterdayText='" + yesterdayText + '\''
                + ", thisWeekText='" + thisWeekText + '\''
                + ", lastWeekText='" + lastWeekText + '\''
                + ", detail1Text='" + detail1Text + '\''
                + ", detail2Text='" + detail2Text + '\''
                + ", displayText2=" + displayText2
                + ", displayCell=" + displayCell
                + ')';
    }

    /**
     * Only the two-argument constructor assigns this field; it is null after the empty
     * constructor.
     */
    public Context context;
}
