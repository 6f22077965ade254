package kd.bos.message.enums;

/**
 * Where a message is shown, by its show type.
 */
public enum ShowPosition {

    MODAL("modal");

    private final String showType;

    ShowPosition(String showType) {
        this.showType = showType;
    }

    /**
     * The position of a show type, or null when it is unknown.
     */
    public static ShowPosition getShowPosition(String showType) {
        for (ShowPosition position : values()) {
            if (position.showType.equals(showType)) {
                return position;
            }
        }
        return null;
    }
}
