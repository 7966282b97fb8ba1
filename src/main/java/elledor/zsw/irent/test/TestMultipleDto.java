/*
 * Wraps one row for a multi-type list: an integer item type plus one payload, which is a title, a
 * house, a reservation or a news value depending on the constructor used. Each constructor sets
 * only its own payload and leaves the other three null until a setter fills them. getItemType is
 * the MultiItemEntity hook that lets the adapter dispatch on the stored code. The five constants
 * supply the codes 0 to 4.
 */
package elledor.zsw.irent.test;

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;
import elledor.zsw.irent.entitys.response.MainHouseVo;
import elledor.zsw.irent.entitys.response.MainNewsVo;
import elledor.zsw.irent.entitys.response.MainReservationVo;

/**
 * 测试使用的entity
 */
public class TestMultipleDto implements MultiItemEntity {

    /**
     * Nothing here checks that the itemType passed to a constructor or to setItemType is one of
     * these codes, or that it matches the payload supplied.
     */
    public static final int HEAD = 0;
    public static final int DISCOUNTS = 1;
    public static final int HOT = 2;
    public static final int LIVE = 3;
    public static final int MORE = 4;
    private int itemType;
    private String title;
    private MainHouseVo house;
    private MainReservationVo reservation;
    private MainNewsVo news;

    /**
     * Only the title is set, so getHouse, getReservation and getNews return null for this row
     * until set explicitly.
     */
    public TestMultipleDto(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public TestMultipleDto(int itemType, MainHouseVo house) {
        this.itemType = itemType;
        this.house = house;
    }

    public TestMultipleDto(int itemType, MainReservationVo reservation) {
        this.itemType = itemType;
        this.reservation = reservation;
    }

    public TestMultipleDto(int itemType, MainNewsVo news) {
        this.itemType = itemType;
        this.news = news;
    }

    /**
     * Returns whatever was last stored, so calling setItemType after the row is in a list changes
     * the type the adapter sees on its next bind.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MainHouseVo getHouse() {
        return house;
    }

    public void setHouse(MainHouseVo house) {
        this.house = house;
    }

    public MainReservationVo getReservation() {
        return reservation;
    }

    public void setReservation(MainReservationVo reservation) {
        this.reservation = reservation;
    }

    public MainNewsVo getNews() {
        return news;
    }

    public void setNews(MainNewsVo news) {
        this.news = news;
    }
}
