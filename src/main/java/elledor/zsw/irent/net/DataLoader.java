/*
 * Operations for starting a load from an ApiRequest, cancelling it and retrying it.
 */
package elledor.zsw.irent.net;

public interface DataLoader {
    void load(ApiRequest httpDto);

    void cancel();

    void retry();
}
