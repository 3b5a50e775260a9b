/*
 * Resolves which data-binding class to build for an inflated layout root, and answers the reverse
 * lookups for tags and variable ids. A resource layout id is first turned into a small local index
 * through INTERNAL_LAYOUT_ID_LOOKUP. That index picks a switch case, and the root view's tag must
 * equal that case's expected string before the binding is constructed. getLayoutId goes the other
 * way, from a tag string to a resource id, through InnerLayoutIdLookup. All tables are static,
 * filled once during class initialisation and only read afterwards, so the layout registrations
 * must stay in step with each other.
 */
package mobi.ixderia.littlegamecenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.ixderia.littlegamecenter.databinding.ActivityViewPhotoSlideBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.DialogRoomEmojiBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.EnterRoomAnimItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.EnterRoomAnimViewBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.GiftCountItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.GiftCountPopBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.ItemItemRoomEmojiBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.ItemRoomEmojiBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.ItemViewPhotoSlideBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.LoveSendPopBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.RecGridItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.ReceiveGiftViewBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SelectItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SelectItemViewBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SendGiftPopBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SendGiftUserItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SendLovePopBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SendLoveUserItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SimpleSpinnerItem2BindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SimpleSpinnerItem3BindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SimpleSpinnerItemBindingImpl;
import mobi.ixderia.littlegamecenter.databinding.SlidePagerItemViewBindingImpl;

/**
 * Every layout handled here appears in three places: the sparse index table, a switch case in the
 * single-view getDataBinder, and the tag table in InnerLayoutIdLookup. A layout missing from the
 * index table is treated as unknown and yields null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 23 and none repeats. None may be 0, because SparseIntArray.get
   * returns 0 for an absent key and getDataBinder reads 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYVIEWPHOTOSLIDE = 1;

  private static final int LAYOUT_DIALOGROOMEMOJI = 2;

  private static final int LAYOUT_ENTERROOMANIMITEM = 3;

  private static final int LAYOUT_ENTERROOMANIMVIEW = 4;

  private static final int LAYOUT_GIFTCOUNTITEM = 5;

  private static final int LAYOUT_GIFTCOUNTPOP = 6;

  private static final int LAYOUT_ITEMITEMROOMEMOJI = 7;

  private static final int LAYOUT_ITEMROOMEMOJI = 8;

  private static final int LAYOUT_ITEMVIEWPHOTOSLIDE = 9;

  private static final int LAYOUT_LOVESENDPOP = 10;

  private static final int LAYOUT_RECGRIDITEM = 11;

  private static final int LAYOUT_RECEIVEGIFTVIEW = 12;

  private static final int LAYOUT_RECVGIFTITEM = 13;

  private static final int LAYOUT_SELECTITEM = 14;

  private static final int LAYOUT_SELECTITEMVIEW = 15;

  private static final int LAYOUT_SENDGIFTPOP = 16;

  private static final int LAYOUT_SENDGIFTUSERITEM = 17;

  private static final int LAYOUT_SENDLOVEPOP = 18;

  private static final int LAYOUT_SENDLOVEUSERITEM = 19;

  private static final int LAYOUT_SIMPLESPINNERITEM = 20;

  private static final int LAYOUT_SIMPLESPINNERITEM2 = 21;

  private static final int LAYOUT_SIMPLESPINNERITEM3 = 22;

  private static final int LAYOUT_SLIDEPAGERITEMVIEW = 23;

  /**
   * Translates resource layout ids, which are large and scattered, into the small indices above;
   * its initial capacity of 23 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Insertion order does not matter; each put pairs one resource id with its index. For example,
    // R.layout.gift_count_pop stores 6, which later selects case LAYOUT_GIFTCOUNTPOP.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_photo_slide, LAYOUT_ACTIVITYVIEWPHOTOSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_room_emoji, LAYOUT_DIALOGROOMEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_room_anim_item, LAYOUT_ENTERROOMANIMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enter_room_anim_view, LAYOUT_ENTERROOMANIMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gift_count_item, LAYOUT_GIFTCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gift_count_pop, LAYOUT_GIFTCOUNTPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_item_room_emoji, LAYOUT_ITEMITEMROOMEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_emoji, LAYOUT_ITEMROOMEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_photo_slide, LAYOUT_ITEMVIEWPHOTOSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.love_send_pop, LAYOUT_LOVESENDPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rec_grid_item, LAYOUT_RECGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.receive_gift_view, LAYOUT_RECEIVEGIFTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recv_gift_item, LAYOUT_RECVGIFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_item, LAYOUT_SELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_item_view, LAYOUT_SELECTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_gift_pop, LAYOUT_SENDGIFTPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_gift_user_item, LAYOUT_SENDGIFTUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_love_pop, LAYOUT_SENDLOVEPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_love_user_item, LAYOUT_SENDLOVEUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_spinner_item, LAYOUT_SIMPLESPINNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_spinner_item2, LAYOUT_SIMPLESPINNERITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_spinner_item3, LAYOUT_SIMPLESPINNERITEM3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_pager_item_view, LAYOUT_SLIDEPAGERITEMVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered id gives 0, which fails the check below and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so a null tag fails for every registered layout
      // without a separate check in each case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVIEWPHOTOSLIDE: {
          // Calling equals on the literal means a tag that is not a String, or a different string,
          // compares unequal instead of failing on a cast. For example, a view tagged
          // "layout/activity_view_photo_slide_1" reaches the throw below.
          if("layout/activity_view_photo_slide_0".equals(tag)) {
            return new ActivityViewPhotoSlideBindingImpl(component, view);
          }
          // The message carries the layout name and the string form of the tag that was received.
          throw new IllegalArgumentException("The tag for activity_view_photo_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMEMOJI: {
          if("layout/dialog_room_emoji_0".equals(tag)) {
            return new DialogRoomEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTERROOMANIMITEM: {
          if("layout/enter_room_anim_item_0".equals(tag)) {
            return new EnterRoomAnimItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_room_anim_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTERROOMANIMVIEW: {
          if("layout/enter_room_anim_view_0".equals(tag)) {
            return new EnterRoomAnimViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enter_room_anim_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTCOUNTITEM: {
          if("layout/gift_count_item_0".equals(tag)) {
            return new GiftCountItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_count_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTCOUNTPOP: {
          if("layout/gift_count_pop_0".equals(tag)) {
            return new GiftCountPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_count_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMITEMROOMEMOJI: {
          if("layout/item_item_room_emoji_0".equals(tag)) {
            return new ItemItemRoomEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_item_room_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMEMOJI: {
          if("layout/item_room_emoji_0".equals(tag)) {
            return new ItemRoomEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWPHOTOSLIDE: {
          if("layout/item_view_photo_slide_0".equals(tag)) {
            return new ItemViewPhotoSlideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_photo_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_LOVESENDPOP: {
          if("layout/love_send_pop_0".equals(tag)) {
            return new LoveSendPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for love_send_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_RECGRIDITEM: {
          if("layout/rec_grid_item_0".equals(tag)) {
            return new RecGridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rec_grid_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEIVEGIFTVIEW: {
          if("layout/receive_gift_view_0".equals(tag)) {
            return new ReceiveGiftViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for receive_gift_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RECVGIFTITEM: {
          if("layout/recv_gift_item_0".equals(tag)) {
            return new RecvGiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recv_gift_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTITEM: {
          if("layout/select_item_0".equals(tag)) {
            return new SelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTITEMVIEW: {
          if("layout/select_item_view_0".equals(tag)) {
            return new SelectItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SENDGIFTPOP: {
          if("layout/send_gift_pop_0".equals(tag)) {
            return new SendGiftPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for send_gift_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_SENDGIFTUSERITEM: {
          if("layout/send_gift_user_item_0".equals(tag)) {
            return new SendGiftUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for send_gift_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SENDLOVEPOP: {
          if("layout/send_love_pop_0".equals(tag)) {
            return new SendLovePopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for send_love_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_SENDLOVEUSERITEM: {
          if("layout/send_love_user_item_0".equals(tag)) {
            return new SendLoveUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for send_love_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLESPINNERITEM: {
          if("layout/simple_spinner_item_0".equals(tag)) {
            return new SimpleSpinnerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_spinner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLESPINNERITEM2: {
          if("layout/simple_spinner_item2_0".equals(tag)) {
            return new SimpleSpinnerItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_spinner_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLESPINNERITEM3: {
          if("layout/simple_spinner_item3_0".equals(tag)) {
            return new SimpleSpinnerItem3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_spinner_item3 is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDEPAGERITEMVIEW: {
          if("layout/slide_pager_item_view_0".equals(tag)) {
            return new SlidePagerItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_pager_item_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layouts: lookup values are 1 to 23, and each of them has a
    // case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; an unregistered id gives 0, and null is
    // returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases here, a registered layout whose first view has a tag leaves this switch and
      // returns null, the same result as an unregistered one.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing; returning tmpVal directly as an int would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built on first use of sKeys, when that class is
   * initialised, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are variable ids 0 to 2; an id outside that range is simply absent.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dialog");
      sKeys.put(2, "popwindow");
    }
  }

  /**
   * Nested for the same deferred initialisation. Its keys must match, character for character, the
   * strings compared in the getDataBinder cases, or getLayoutId and the tag check would disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is the layout name in the form "layout/<name>_0". It maps to that layout's
      // resource id, the same id used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_view_photo_slide_0", R.layout.activity_view_photo_slide);
      sKeys.put("layout/dialog_room_emoji_0", R.layout.dialog_room_emoji);
      sKeys.put("layout/enter_room_anim_item_0", R.layout.enter_room_anim_item);
      sKeys.put("layout/enter_room_anim_view_0", R.layout.enter_room_anim_view);
      sKeys.put("layout/gift_count_item_0", R.layout.gift_count_item);
      sKeys.put("layout/gift_count_pop_0", R.layout.gift_count_pop);
      sKeys.put("layout/item_item_room_emoji_0", R.layout.item_item_room_emoji);
      sKeys.put("layout/item_room_emoji_0", R.layout.item_room_emoji);
      sKeys.put("layout/item_view_photo_slide_0", R.layout.item_view_photo_slide);
      sKeys.put("layout/love_send_pop_0", R.layout.love_send_pop);
      sKeys.put("layout/rec_grid_item_0", R.layout.rec_grid_item);
      sKeys.put("layout/receive_gift_view_0", R.layout.receive_gift_view);
      sKeys.put("layout/recv_gift_item_0", R.layout.recv_gift_item);
      sKeys.put("layout/select_item_0", R.layout.select_item);
      sKeys.put("layout/select_item_view_0", R.layout.select_item_view);
      sKeys.put("layout/send_gift_pop_0", R.layout.send_gift_pop);
      sKeys.put("layout/send_gift_user_item_0", R.layout.send_gift_user_item);
      sKeys.put("layout/send_love_pop_0", R.layout.send_love_pop);
      sKeys.put("layout/send_love_user_item_0", R.layout.send_love_user_item);
      sKeys.put("layout/simple_spinner_item_0", R.layout.simple_spinner_item);
      sKeys.put("layout/simple_spinner_item2_0", R.layout.simple_spinner_item2);
      sKeys.put("layout/simple_spinner_item3_0", R.layout.simple_spinner_item3);
      sKeys.put("layout/slide_pager_item_view_0", R.layout.slide_pager_item_view);
    }
  }
}
