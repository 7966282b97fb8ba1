package elledor.zsw.irent.entitys.common;

/**
 * Posted on the EventBus to show the house list filtered by kind: 0 all, 1 houses to rent,
 * 2 reservation houses.
 */
public class HouseTypeEvent {
    private int type;

    public HouseTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
