/*
 * Wraps a YAML configuration that is read from an input stream at construction and written to a
 * file through a ConfigLoader helper. Reads and writes go to Bukkit's configuration API; the
 * colour getters translate & codes, and locations are stored as World, X, Y, Z, Yaw and Pitch
 * subkeys. Comments are kept as ordinary keys named with the helper's prefix, _CMT_ and a running
 * counter, which setHeader resets. reload saves the in-memory config to the file before loading it
 * back, so unsaved changes are kept.
 */
package me.arvin.teleportp.util;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigFile {

	private ConfigLoader helper;
	private int commentCount;
	private InputStream inputStream;
	private File configFile;
	private FileConfiguration config;
	
	/**
	 * commentCount is the next comment number to use. A failed load is printed rather than thrown.
	 */
	public ConfigFile(InputStream inputStream, File file, int commentCount, JavaPlugin plugin){
		this.commentCount = commentCount;
		this.helper = new ConfigLoader(plugin);
		this.inputStream = inputStream;
		this.configFile = file;
		this.config = new YamlConfiguration();
		try {
			this.config.load(new InputStreamReader(inputStream, Charsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public ConfigLoader getHelper(){
		return this.helper;
	}
	
	public Object getValue(String path){
		return this.config.get(path);
	}
	
	public Object getValueOrDefault(String path, Object def){
		return this.config.get(path, def);
	}
	
	
	/**
	 * getString returns null for a missing path, so this method needs the path to hold a value.
	 */
	public String getColoredString(String path){
		return ChatColor.translateAlternateColorCodes('&', this.config.getString(path));
	}
	
	public String getStringOrDefault(String path, String def){
		return this.config.getString(path, def);
	}
	
	public int getInt(String path){
		return this.config.getInt(path);
	}
	
	public int getIntOrDefault(String path, int def) {
		return this.config.getInt(path, def);
	}
	
	public boolean getBoolean(String path){
		return this.config.getBoolean(path);
	}
	
	public boolean getBooleanOrDefault(String path, boolean def) {
		return this.config.getBoolean(path, def);
	}
	
	public void createSection(String path){
		this.config.createSection(path);
	}
	
	public ConfigurationSection getSection(String path){
		return this.config.getConfigurationSection(path);
	}
	
	public double getDouble(String path){
		return this.config.getDouble(path);
	}
	
	public double getDoubleOrDefault(String path, double def){
		return this.config.getDouble(path, def);
	}
	
	public List<?> getList(String path){
		return this.config.getList(path);
	}
	
	public List<?> getListOrDefault(String path, List<?> list){
		return this.config.getList(path, list);
	}
	
	public Location getLocation(String path){
		// The world name goes through colour translation before lookup. Bukkit.getWorld gives null
		// for an unknown or unloaded world, and a missing X, Y or Z reads as 0.0.
		Location loc = new Location(Bukkit.getWorld(getColoredString(path + ".World")), getDouble(path + ".X"), getDouble(path + ".Y"), getDouble(path + ".Z"));
	
		// Yaw and pitch are set only when stored; otherwise they keep the Location default of 0.
		if(hasValue(path + ".Yaw")){
			loc.setYaw((float) getDouble(path + ".Yaw"));
		}
		
		if(hasValue(path + ".Pitch")){
			loc.setPitch((float) getDouble(path + ".Pitch"));
		}
		return loc;
	}

	public void setLocation(String path, Location value){
		// A null location writes nothing. A non-null location must have a world, because its name
		// is read.
		if(value != null) {
			setValue(path + ".World", value.getWorld().getName());
			setValue(path + ".X", value.getX());
			setValue(path + ".Y", value.getY());
			setValue(path + ".Z", value.getZ());
			setValue(path + ".Yaw", value.getYaw());
			setValue(path + ".Pitch", value.getPitch());
		}
	}
	
	public boolean hasValue(String path){
		// True only when get returns a non-null value for the path.
		if(this.config.get(path) != null){
			return true;
		}
		return false;
	}
	
	public boolean contains(String path){
		return this.config.contains(path);
	}
	
	public void remove(String path) {
		// Setting a path to null removes its key in Bukkit's configuration.
		config.set(path, null);
	}
	
	public void setValue(String path, Object value){
		this.config.set(path, value);
	}
	
	public void setValueWithComment(String path, Object value, String comments){
		// A new path gets its comment stored under a numbered placeholder key first
		if(!this.config.contains(path)){
			// The comment text gets a leading space, and the counter advances so the next
			// placeholder key is unique.
			this.config.set(this.helper.getCommentPrefix() + "_CMT_" + this.commentCount, " " + comments);
			this.commentCount++;
		}
		this.config.set(path, value);
	}
	
	public void setValueWithComments(String path, Object value, String[] comments){
		for(String comment : comments){
			// The path is set only after the loop, so for a new path this check passes on every
			// pass and each comment line gets its own key. For example, three lines with
			// commentCount 5 use _CMT_5, _CMT_6 and _CMT_7 and leave the counter at 8. A path that
			// already exists adds no comments.
			if(!this.config.contains(path)){
				this.config.set(this.helper.getCommentPrefix() + "_CMT_" + this.commentCount, " " + comment);
				this.commentCount++;
			}	
		}
		this.config.set(path, value);
	}
	
	public List<String> getColoredStringList(String path) {
		List<String> list = new ArrayList<>();
		for(String str : this.config.getStringList(path)){
			list.add(ChatColor.translateAlternateColorCodes('&', str));
		}
		return list;
	}
	
	public void setHeader(String[] header){
		this.helper.setHeader(configFile, header);
		// Resets the counter to header.length + 2; for example, a 3-line header makes the next
		// comment number 5.
		this.commentCount = header.length + 2;
		reload();
	}
	
	
	public void reload(){
		// Saving first writes the in-memory changes to the file, which the load below then reads
		// back.
		save();
		try {
			this.config.load(this.configFile);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public void save(){
		this.helper.saveConfig(this.config.saveToString(), this.configFile);
	}
	
	public void createFile() {
		this.helper.createFile(this.configFile);
	}
	
	public Set<String> getKeys(){
		// Returns top-level keys only, including any comment placeholder keys.
		return this.config.getKeys(false);
	}
}
