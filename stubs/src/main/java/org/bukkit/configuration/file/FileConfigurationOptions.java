// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private String header;
    private boolean copyHeader = true, copyDefaults;

    public String header() { return header; }
    public FileConfigurationOptions header(String value) { header = value; return this; }
    public boolean copyHeader() { return copyHeader; }
    public FileConfigurationOptions copyHeader(boolean value) { copyHeader = value; return this; }
    public boolean copyDefaults() { return copyDefaults; }
    public FileConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
}
