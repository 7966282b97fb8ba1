package elledor.zsw.irent.entitys.common;

/**
 * Posted on the EventBus when the user searches houses by a keyword.
 */
public class SearchEvent {
    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
