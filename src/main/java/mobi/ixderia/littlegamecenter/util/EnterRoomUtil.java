/*
 * Queues enter-room items the view cannot take yet: a refused item waits in mWait2Add, and each
 * time the view reports a removal the oldest waiting item is offered again.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.view.EnterRoomAnimView;

/**
 * 提供进入房间动画辅助类
 */
public class EnterRoomUtil {

    private ArrayList<ItemBean> mWait2Add = new ArrayList<>();
    private EnterRoomAnimView mEnterRoomAnimView;

    public EnterRoomUtil(EnterRoomAnimView enterRoomAnimView){
        this.mEnterRoomAnimView = enterRoomAnimView;
    }

    public void addItem(ItemBean itemBean){
        if(!mEnterRoomAnimView.add(itemBean, new EnterRoomAnimView.OnItemRemoveListener() {
            @Override
            public void onRemove() {
                if(mWait2Add.size() > 0){
                    // A waiting item refused again is appended before remove(0) drops its old
                    // slot, so with [A, B] a second refusal of A leaves [B, A].
                    addItem(mWait2Add.get(0));
                    mWait2Add.remove(0);
                }
            }
        })){
            mWait2Add.add(itemBean);
        }
    }


    /**
     * 动画对象
     */
    public static class ItemBean{
        private String userName;
        private String userImg;
        private int type;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
