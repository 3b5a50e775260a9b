package androidx.databinding.library.baseAdapters;

/**
 * Generated binding variable ids of the baseAdapters library (databinding-adapters ships its
 * mapper without this class).
 */
public class BR {
  public static final int _all = 0;
}
