/*
 * Carries one entry of the area list, whose adapter picks a row layout from getItemType.
 */
package elledor.zsw.irent.entitys.response;

import java.io.Serializable;

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

/**
 * A city area. Item type 0 is an area row, 1 a letter header row of the area list.
 */
public class AreaVo implements MultiItemEntity, Serializable {
    private String id;
    private String name;
    private String sortLetters;
    private int itemType;

    public AreaVo() {
    }

    /**
     * Used for header rows. The no-argument constructor leaves itemType at 0, an area row.
     */
    public AreaVo(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Returns the value given at construction, since no setter changes it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
