package elledor.zsw.irent.entitys.common;

/**
 * A menu entry: its icon (a drawable or mipmap id), its name and the screen it opens.
 */
public class ItemDto {
    private int id;
    private String name;
    private Class<?> cls;

    public ItemDto(int id, String name, Class<?> cls) {
        this.id = id;
        this.name = name;
        this.cls = cls;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Class<?> getCls() {
        return cls;
    }
}
