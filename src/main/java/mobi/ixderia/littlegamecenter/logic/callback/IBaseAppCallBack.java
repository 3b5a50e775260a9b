package mobi.ixderia.littlegamecenter.logic.callback;

/**
 * Marker for every callback a BaseAppRequest carries; the managers cast it to the concrete type.
 */
public interface IBaseAppCallBack {
}
