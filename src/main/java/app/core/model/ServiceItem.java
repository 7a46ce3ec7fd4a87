package app.core.model;

/** A service tile of the home grid: its type (what a tap opens), icon and name; the id is not read. */
public class ServiceItem {
    private final int type;
    /**
     * A drawable resource id, set directly by ServiceGridAdapter.
     */
    private final int icon;
    private final String name;

    /**
     * The id is accepted but never stored.
     */
    public ServiceItem(int type, int icon, String name, String id) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public int getType() { return type; }
    public int getIcon() { return icon; }
    public String getName() { return name; }
}
