/*
 * Ranking data split into a province ranking and a national ranking, each a BaseBean wrapping a
 * list of uid and rank entries; nothing here assigns the fields.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Honour ranking: province and national lists
 */
public class RankDataBean {
    private BaseBean pronvinceRankBean;
    private BaseBean nationalRank;

    public BaseBean getPronvinceRankBean() {
        return pronvinceRankBean;
    }

    public BaseBean getNationalRank() {
        return nationalRank;
    }

    /**
     * Both rankings share this shape, so province and national entries are read the same way;
     * getList returns null until the list is assigned.
     */
    public static class BaseBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String uid;
            private int rank;

            public String getUid() {
                return uid;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}
