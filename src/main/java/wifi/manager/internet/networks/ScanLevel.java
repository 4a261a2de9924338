/*
 * Mutable holder for one scan result's signal level value.
 */
package wifi.manager.internet.networks;

public class ScanLevel {
    int level;

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
