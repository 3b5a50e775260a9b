/*
 * Builds share text for an id and reads such text back from the clipboard. showShareId turns the
 * id into a digit string and maps each digit to an emoji from one randomly chosen set. It then
 * fetches wording from the server, tags the wording with converted group and room ids, and copies
 * the result to the clipboard. handleShareCode reverses this: it collects the emojis, drops the
 * last, maps the rest back to digits, and converts them. A six-character result opens
 * ShareCipherTextDialog, along with any group and room ids.
 */
package mobi.ixderia.littlegamecenter.me;

import android.app.Activity;

import com.mob.tools.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.ShareCipherTextDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.CipherTextModel;
import mobi.ixderia.littlegamecenter.util.ClipboardUtils;
import mobi.ixderia.littlegamecenter.util.EmojiUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * One shared instance holds the last accepted code in cacheSharecode.
 */
public class CipherTextManager {
    private static CipherTextManager instance;
    private static final int TYPE_UID = 0;
    private static final int TYPE_GAME = 1;
    private String cacheSharecode;

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static CipherTextManager newInstance() {
        if (instance == null) {
            instance = new CipherTextManager();
        }
        return instance;
    }


    /**
     * 拼接emoji
     */
    public void copyId(Activity activity, int game_id, int group_id, int room_id, int status) {
        // Game shares pass status before the group and room ids, matching showShareId's parameter
        // order.
        showShareId(TYPE_GAME, activity, game_id, status, group_id, room_id);
    }

    public void copyId(Activity activity, int userId) {
        // User shares always use status 1 and zero for group and room.
        showShareId(TYPE_UID, activity, userId, 1, 0, 0);
    }

    /**
     * 拼接emoji
     */
    private void showShareId(int type, Activity activity, int id, int status, int group_id, int room_id) {
        StringBuffer idEmoji = new StringBuffer();
        // Each character of this string goes through Integer.parseInt below, so it must be a
        // decimal digit.
        String temp = EmojiUtils.baseString(id, 4);

        // One set is picked per share, so every digit emoji and the trailing extra emoji come from
        // the same set.
        int emojiKing = EmojiUtils.getRandom(0, 5);
        for (int i = 0; i < temp.length(); i++) {
            String s = String.valueOf(temp.charAt(i));


            String emojiStrByNum = EmojiUtils.getEmojiStrByNum(emojiKing, Integer.parseInt(s));
            // A newline follows the fifth emoji (index 4), splitting long ids over two lines.
            if (i == 4) {
                idEmoji.append(EmojiUtils.unicode2String(emojiStrByNum));
                idEmoji.append("\n");
            } else if (i == temp.length() - 1) {
                idEmoji.append(EmojiUtils.unicode2String(emojiStrByNum));
                // After the last digit, one more random emoji from the same set is appended;
                // handleShareCode drops the final emoji it finds for this reason.
                idEmoji.append(EmojiUtils.getEmojiByRandom(emojiKing));
            } else {
                idEmoji.append(EmojiUtils.unicode2String(emojiStrByNum));
            }
        }

        requestCipherText(type, activity, idEmoji, status, group_id, room_id);
    }

    private void requestCipherText(int type, Activity activity, StringBuffer idEmoji, int status, int group_id, int room_id) {
        // The type (0 for a user id, 1 for a game) is passed to the server as is.
        AccountManager.newInstance().requestCipherText(type, new IBaseRequestCallback<CipherTextModel>() {
            @Override
            public void onRequestSuccess(CipherTextModel bean) {
                ToastUtils.showToast(activity.getResources().getString(R.string.copied_successfully));
                String words = bean.getWords();

                String group = null;
                String room = null;
                // Both ids are converted with base arguments 10 and 16, the reverse of the 16 and
                // 10 used when reading them back; user shares convert zeros.
                group = EmojiUtils.baseNum(String.valueOf(group_id), 10, 16);
                room = EmojiUtils.baseNum(String.valueOf(room_id), 10, 16);
                // The longer phrase is checked first so the tag sits after it. String.replace tags
                // every occurrence, and wording with neither phrase gets no tag, so the reader
                // treats it as type 1.
                if (words.contains("长按复制本消息")) {
                    words = words.replace("长按复制本消息", "长按复制本消息#" + group + "~" + room);
                } else if (words.contains("消息")) {
                    words = words.replace("消息", "消息#" + group + "~" + room);
                }

                // The emoji lines, a newline, and the tagged wording are copied as one text.
                ClipboardUtils.copyText(idEmoji.append("\n").append(words));
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                try {
                    // When the request fails, the formatted share_code string is copied instead,
                    // and any exception from formatting is swallowed.
                    ClipboardUtils.copyText(String.format(Strings.getString(R.string.share_code),"啦啦"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 唤醒相关逻辑
     */
    public void handleShareCode(Activity activity) {
        CharSequence text = ClipboardUtils.getText();
        if (text == null) {
            return;
        }
        String s = text.toString();
        // The regex accepts characters in several surrogate-pair ranges and U+2600–U+27FF anywhere
        // in the clipboard; text with none of them exits below.
        Pattern emoji = Pattern.compile("[\\uD83C\\uDC00-\\uD83C\\uDFFF]|[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\u2600-\\u27ff]|[\\uD83E\\uDC00-\\uD83E\\uDFFF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(s);
        List<String> emojiList = new ArrayList<>();
        while (emojiMatcher.find()) {
            emojiList.add(emojiMatcher.group());

        }
        if (emojiList.size() == 0) {
            return;
        }

        //匹配 #组id~房间id
        Pattern idAndRid = Pattern.compile("#(\\w+)~([0-9a-zA-Z]+)");
        // Group 1 is the group id and group 2 the room id, both in the form written by
        // requestCipherText.
        Matcher idAndRidMatcher = idAndRid.matcher(s);
        List<String> idList = new ArrayList<>();
        try {
            while (idAndRidMatcher.find()) {
                 idList.add(idAndRidMatcher.group(1));
                 idList.add(idAndRidMatcher.group(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int type = 1;
        String group_id = "";
        String room_id = "";
        // Only exactly one tag (two captured values) gives type 2 with ids; no tag or several tags
        // leave type 1 with empty ids.
        if (idList.size() == 2) {
            room_id = EmojiUtils.baseNum(idList.get(idList.size() - 1), 16, 10);
            group_id = EmojiUtils.baseNum(idList.get(idList.size() - 2), 16, 10);
            type = 2;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < emojiList.size(); i++) {
            String s1 = emojiList.get(i);
            // The last emoji is skipped because it is the extra one appended when encoding.
            if (i != emojiList.size() - 1) {
                String s2 = EmojiUtils.string2Unicode(s1);
                String numByEmoji = EmojiUtils.getNumByEmoji(s2);
                stringBuilder.append(numByEmoji);
            }
        }
        String emojiNum = stringBuilder.toString();
        String num = EmojiUtils.baseNum(emojiNum, 4, 10);
        // Any decoded value that is not exactly six characters long is treated as unrelated text,
        // and no dialog is shown.
        if (num.length()!=6){
            return; //非id,return
        }
        new ShareCipherTextDialog().show(num, activity, type, group_id, room_id);
        // Stored only after the dialog has been shown for an accepted code.
        cacheSharecode = num;
    }
}
