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
	 * commentCount is the index for the next comment placeholder key. A load failure is only
	 * printed, leaving the config empty.
	 */
	public ConfigFile(InputStream iS, File file, int commentCount, JavaPlugin plugin){
		this.commentCount = commentCount;
		this.helper = new ConfigLoader(plugin);
		this.inputStream = iS;
		this.configFile = file;
		this.config = new YamlConfiguration();
		try {
			// The stream is read as UTF-8 whatever the platform default is.
			this.config.load(new InputStreamReader(iS, Charsets.UTF_8));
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
	
	public Object getValueOrDefault(String path, Object o){
		return this.config.get(path, o);
	}
	
	
	public String getColoredString(String s){
		// Throws NullPointerException if the path is missing, because getString returns null and
		// translation fails on it.
		return ChatColor.translateAlternateColorCodes('&', this.config.getString(s));
	}
	
	public String getStringOrDefault(String s, String def){
		return this.config.getString(s, def);
	}
	
	public int getInt(String s){
		return this.config.getInt(s);
	}
	
	public int getIntOrDefault(String path, int o) {
		return this.config.getInt(path, o);
	}
	
	public boolean getBoolean(String s){
		return this.config.getBoolean(s);
	}
	
	public boolean getBooleanOrDefault(String path, boolean o) {
		return this.config.getBoolean(path, o);
	}
	
	public void createSection(String s){
		this.config.createSection(s);
	}
	
	public ConfigurationSection getSection(String s){
		return this.config.getConfigurationSection(s);
	}
	
	public double getDouble(String s){
		return this.config.getDouble(s);
	}
	
	public double getDoubleOrDefault(String path, double o){
		return this.config.getDouble(path, o);
	}
	
	public List<?> getList(String s){
		return this.config.getList(s);
	}
	
	public List<?> getListOrDefault(String path, List<?> list){
		return this.config.getList(path, list);
	}
	
	/**
	 * The world is looked up by name through getColoredString, so an '&' in that name gets
	 * translated. An unknown world gives a null world.
	 */
	public Location getLocation(String s){
		Location loc = new Location(Bukkit.getWorld(getColoredString(String.valueOf(s) + ".World")), getDouble(String.valueOf(s) + ".X"), getDouble(String.valueOf(s) + ".Y"), getDouble(String.valueOf(s) + ".Z"));
	
		// Yaw and pitch are optional and stay 0 when absent.
		if(hasValue(String.valueOf(s) + ".Yaw")){
			loc.setYaw((float) getDouble(String.valueOf(s) + ".Yaw"));
		}
		
		if(hasValue(String.valueOf(s) + ".Pitch")){
			loc.setPitch((float) getDouble(String.valueOf(s) + ".Pitch"));
		}
		return loc;
	}

	public void setLocation(String path, Location value){
		// A null location is ignored and nothing is written.
		if(value != null) {
			setValue(String.valueOf(path) + ".World", value.getWorld().getName());
			setValue(String.valueOf(path) + ".X", value.getX());
			setValue(String.valueOf(path) + ".Y", value.getY());
			setValue(String.valueOf(path) + ".Z", value.getZ());
			setValue(String.valueOf(path) + ".Yaw", value.getYaw());
			setValue(String.valueOf(path) + ".Pitch", value.getPitch());
		}
	}
	
	public boolean hasValue(String s){
		if(this.config.get(s) != null){
			return true;
		}
		return false;
	}
	
	public boolean contains(String s){
		return this.config.contains(s);
	}
	
	public void remove(String s) {
		config.set(s, null);
	}
	
	/**
	 * The second parameter is the value, despite its name.
	 */
	public void setValue(String s, Object path){
		this.config.set(s, path);
	}
	
	public void setValueWithComment(String path, Object value, String comments){
		// A new path gets its comment stored under a numbered placeholder key first
		if(!this.config.contains(path)){
			this.config.set(String.valueOf(this.helper.getCommentPrefix()) + "_CMT_" + this.commentCount, " " + comments);
			this.commentCount++;
		}
		this.config.set(path, value);
	}
	
	/**
	 * Each comment line takes its own numbered key, and only when the path does not exist yet.
	 */
	public void setValueWithComments(String path, Object value, String[] comments){
		for(String comment : comments){
			if(!this.config.contains(path)){
				this.config.set(String.valueOf(this.helper.getCommentPrefix()) + "_CMT_" + this.commentCount, " " + comment);
				this.commentCount++;
			}	
		}
		this.config.set(path, value);
	}
	
	public List<String> getColoredStringList(String s) {
		List<String> list = new ArrayList<>();
		for(String str : this.config.getStringList(s)){
			list.add(ChatColor.translateAlternateColorCodes('&', str));
		}
		return list;
	}
	
	public void setHeader(String[] s){
		this.helper.setHeader(configFile, s);
		// Numbering carries on after the header; for example, a 3-line header makes the next key
		// _CMT_5.
		this.commentCount = s.length + 2;
		reload();
	}
	
	
	/**
	 * Saves first, because the reload reads from the file and unsaved changes would otherwise be
	 * lost.
	 */
	public void reload(){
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
		return this.config.getKeys(false);
	}
}
