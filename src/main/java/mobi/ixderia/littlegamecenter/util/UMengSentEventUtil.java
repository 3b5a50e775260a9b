/*
 * Each static hook takes a game type id string and walks it down its own fixed chain of string
 * comparisons, stopping at the first id that is equal. The id sets differ from hook to hook, and
 * an id outside a hook's set passes every test without entering a branch. The hooks keep no state
 * between calls, so they can be called in any order.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

// Event hooks keyed by game type id; none of the branches reports anything.
public class UMengSentEventUtil {

    /**
     * The literal is on the left of equals, so a null typeId matches no branch and throws nothing.
     * This chain covers 42 ids: 1, every multiple of ten from 10 to 260, 280 to 380, and 400 to
     * 430. The ids 270 and 390 fall through like any other unlisted id.
     */
    public static void clickGameType(Context context, String typeId){
        // With typeId "1" this first test matches and the rest are skipped. Inputs such as "01" or
        // " 1" match nothing, because equals compares the exact strings and not their numeric
        // values.
        if ("1".equals(typeId)) {
        } else if ("10".equals(typeId)) {
        } else if ("20".equals(typeId)) {
        } else if ("30".equals(typeId)) {
        } else if ("40".equals(typeId)) {
        } else if ("50".equals(typeId)) {
        } else if ("60".equals(typeId)) {
        } else if ("70".equals(typeId)) {
        } else if ("80".equals(typeId)) {
        } else if ("90".equals(typeId)) {
        } else if ("100".equals(typeId)) {
        } else if ("110".equals(typeId)) {
        } else if ("120".equals(typeId)) {
        } else if ("130".equals(typeId)) {
        } else if ("140".equals(typeId)) {
        } else if ("150".equals(typeId)) {
        } else if ("160".equals(typeId)) {
        } else if ("170".equals(typeId)) {
        } else if ("180".equals(typeId)) {
        } else if ("190".equals(typeId)) {
        } else if ("200".equals(typeId)) {
        } else if ("210".equals(typeId)) {
        } else if ("220".equals(typeId)) {
        } else if ("230".equals(typeId)) {
        } else if ("240".equals(typeId)) {
        } else if ("250".equals(typeId)) {
        } else if ("260".equals(typeId)) {
        } else if ("280".equals(typeId)) {
        } else if ("290".equals(typeId)) {
        } else if ("300".equals(typeId)) {
        } else if ("310".equals(typeId)) {
        } else if ("320".equals(typeId)) {
        } else if ("330".equals(typeId)) {
        } else if ("340".equals(typeId)) {
        } else if ("350".equals(typeId)) {
        } else if ("360".equals(typeId)) {
        } else if ("370".equals(typeId)) {
        } else if ("380".equals(typeId)) {
        } else if ("400".equals(typeId)) {
        } else if ("410".equals(typeId)) {
        } else if ("420".equals(typeId)) {
        } else if ("430".equals(typeId)) {
        }
    }

    /**
     * Holds 30 ids: 1, the multiples of ten from 10 to 190, then 210, 240, 230, 260, 310, 220,
     * 300, 320, 330 and 340 in that order. The unsorted tail picks the same branch a sorted one
     * would, since each id appears once. The ids 200, 250, 270, 280 and 290 fall through.
     */
    public static void clickMaiGameType(Context context, String typeId){
        if ("1".equals(typeId)) {
        } else if ("10".equals(typeId)) {
        } else if ("20".equals(typeId)) {
        } else if ("30".equals(typeId)) {
        } else if ("40".equals(typeId)) {
        } else if ("50".equals(typeId)) {
        } else if ("60".equals(typeId)) {
        } else if ("70".equals(typeId)) {
        } else if ("80".equals(typeId)) {
        } else if ("90".equals(typeId)) {
        } else if ("100".equals(typeId)) {
        } else if ("110".equals(typeId)) {
        } else if ("120".equals(typeId)) {
        } else if ("130".equals(typeId)) {
        } else if ("140".equals(typeId)) {
        } else if ("150".equals(typeId)) {
        } else if ("160".equals(typeId)) {
        } else if ("170".equals(typeId)) {
        } else if ("180".equals(typeId)) {
        } else if ("190".equals(typeId)) {
        } else if ("210".equals(typeId)) {
        } else if ("240".equals(typeId)) {
        } else if ("230".equals(typeId)) {
        } else if ("260".equals(typeId)) {
        } else if ("310".equals(typeId)){
        } else if ("220".equals(typeId)){
        } else if ("300".equals(typeId)){
        } else if ("320".equals(typeId)){
        } else if ("330".equals(typeId)){
        } else if ("340".equals(typeId)){
        }
    }

    /**
     * Holds 27 ids in no fixed order; 60 is tested late, after 280, but still matches because no
     * earlier test equals it. The ids 1, 80, 120, 220 and 250 are among those that fall through.
     */
    public static void clickGameFromVoiceDouble(Context context, String typeId){
        if("10".equals(typeId)){
        }else if("20".equals(typeId)){
        }else if("30".equals(typeId)){
        }else if("40".equals(typeId)){
        }else if("50".equals(typeId)){
        }else if("70".equals(typeId)){
        }else if("90".equals(typeId)){
        }else if("100".equals(typeId)){
        }else if("110".equals(typeId)){
        }else if("130".equals(typeId)){
        }else if("150".equals(typeId)){
        }else if("140".equals(typeId)){
        }else if("160".equals(typeId)){
        }else if("170".equals(typeId)){
        }else if("180".equals(typeId)){
        }else if("190".equals(typeId)){
        }else if("200".equals(typeId)){
        }else if("210".equals(typeId)){
        }else if("240".equals(typeId)){
        }else if("280".equals(typeId)){
        }else if("60".equals(typeId)){
        }else if("230".equals(typeId)){
        }else if("300".equals(typeId)){
        }else if("260".equals(typeId)){
        }else if("360".equals(typeId)){
        }else if("290".equals(typeId)){
        }else if("430".equals(typeId)){
        }
    }

    /**
     * Holds 20 ids, with 300 tested before 280; since the ids are distinct, this order does not
     * change the outcome. The ids 30, 80, 90, 120, 160, 190, 200 and 220 are among those that fall
     * through.
     */
    public static void endiingAdsShow(Context context, String typeId){
        if ("10".equals(typeId)) {
        } else if ("20".equals(typeId)) {
        } else if ("40".equals(typeId)) {
        } else if ("50".equals(typeId)) {
        } else if ("60".equals(typeId)) {
        } else if ("70".equals(typeId)) {
        } else if ("100".equals(typeId)) {
        } else if ("110".equals(typeId)) {
        } else if ("130".equals(typeId)) {
        } else if ("140".equals(typeId)) {
        } else if ("150".equals(typeId)) {
        } else if ("170".equals(typeId)) {
        } else if ("180".equals(typeId)) {
        } else if ("210".equals(typeId)) {
        } else if ("230".equals(typeId)) {
        } else if ("240".equals(typeId)) {
        } else if ("260".equals(typeId)) {
        } else if ("300".equals(typeId)) {
        } else if ("280".equals(typeId)) {
        } else if ("430".equals(typeId)) {
        }
    }

    /**
     * Tests exactly the same 20 ids in the same order as endiingAdsShow, so a request and a show
     * for one typeId reach corresponding branches. To keep the two paired, both lists have to
     * change together.
     */
    public static void endiingAdsRequest(Context context, String typeId){
        if ("10".equals(typeId)) {
        } else if ("20".equals(typeId)) {
        } else if ("40".equals(typeId)) {
        } else if ("50".equals(typeId)) {
        } else if ("60".equals(typeId)) {
        } else if ("70".equals(typeId)) {
        } else if ("100".equals(typeId)) {
        } else if ("110".equals(typeId)) {
        } else if ("130".equals(typeId)) {
        } else if ("140".equals(typeId)) {
        } else if ("150".equals(typeId)) {
        } else if ("170".equals(typeId)) {
        } else if ("180".equals(typeId)) {
        } else if ("210".equals(typeId)) {
        } else if ("230".equals(typeId)) {
        } else if ("240".equals(typeId)) {
        } else if ("260".equals(typeId)) {
        } else if ("300".equals(typeId)) {
        } else if ("280".equals(typeId)) {
        } else if ("430".equals(typeId)) {
        }
    }
}
