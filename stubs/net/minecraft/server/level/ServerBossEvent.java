// Stand-in for Minecraft's ServerBossEvent: a boss bar, shown or hidden, with the boss mod's type.
package net.minecraft.server.level;

public class ServerBossEvent {
    private boolean visible = true;
    private int type;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toString() {
        return (visible ? "shown" : "hidden") + " type " + type;
    }
}
