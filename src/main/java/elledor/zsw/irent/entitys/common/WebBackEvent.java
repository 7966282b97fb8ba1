package elledor.zsw.irent.entitys.common;

/**
 * Posted on the EventBus when back is pressed on the store tab: the web page goes back.
 */
public class WebBackEvent {
}
