/*
 * One honour award bag of an activity: ids, a title, an award name, an unlock image, unlock and
 * expiry data, and the awards inside as HonorAward entries. The flags unlock and is_expire are
 * ints, not booleans. Expiry is held twice, as the String expire_date and the int expire_day.
 * Every bag field is read-only.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * An honour award bag
 */
public class HonorAwardList {
    private int act_id;
    private int bag_id;
    private String title;
    private String award_name;
    private String unlock_image;
    private int unlock;
    private int is_expire;
    private String expire_date;
    private int expire_day;
    private List<HonorAward> awards;

    public int getAct_id() {
        return act_id;
    }

    public int getBag_id() {
        return bag_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAward_name() {
        return award_name;
    }

    public String getUnlock_image() {
        return unlock_image;
    }

    public int getUnlock() {
        return unlock;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public int getExpire_day() {
        return expire_day;
    }

    public List<HonorAward> getAwards() {
        return awards;
    }

    /**
     * One award inside a bag. Only use can change after loading, through setUse, so toggling it
     * edits the entry held in the bag's awards list in place.
     */
    public static class HonorAward {
        private int id;
        private int type; // 2 avatar frame, 3 love boost, 4
        private String name;
        private String on_image;
        private String award_image;
        /**
         * An int flag, not a boolean; setUse is the only setter in this file.
         */
        private int use;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getOn_image() {
            return on_image;
        }

        public String getAward_image() {
            return award_image;
        }

        public int getUse() {
            return use;
        }

        public void setUse(int use) {
            this.use = use;
        }
    }
}
