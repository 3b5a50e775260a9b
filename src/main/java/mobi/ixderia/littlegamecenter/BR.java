package mobi.ixderia.littlegamecenter;

/**
 * Generated binding variable ids of the app's layouts; DataBinderMapperImpl.InnerBrLookup maps
 * them back to their names.
 */
public class BR {
  public static final int _all = 0;

  public static final int dialog = 1;

  public static final int popwindow = 2;
}
