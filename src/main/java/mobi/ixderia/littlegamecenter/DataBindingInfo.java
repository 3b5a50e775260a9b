/*
 * Empty public class holding no state, with only a no-argument constructor.
 */
package mobi.ixderia.littlegamecenter;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
