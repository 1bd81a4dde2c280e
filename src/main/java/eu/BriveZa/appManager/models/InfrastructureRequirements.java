/*
 * Disk bounds and RAM are kept as unparsed strings; Jackson derives the keys disk_min, disk_max
 * and ram from the underscore accessors, and no ignoreUnknown is set here.
 */
package eu.BriveZa.appManager.models;

public class InfrastructureRequirements {
    private String disk_min;
    private String disk_max;
    private String ram;

    public String getDisk_min() {
        return disk_min;
    }

    public void setDisk_min(String disk_min) {
        this.disk_min = disk_min;
    }

    public String getDisk_max() {
        return disk_max;
    }

    public void setDisk_max(String disk_max) {
        this.disk_max = disk_max;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }
}
