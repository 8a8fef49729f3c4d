package me.arvin.teleportp.core;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.util.ConfigFile;

/**
 * The settings of config.yml, each read from its path there by load and kept until the next load.
 */
public enum Settings {
	PREFIX("Prefix"),
	ECON("Economy.Enable"),
	TeleportCost("Economy.Teleport Cost"),
	PAY_IN_ANY_CONDITION("Economy.Pay In Any Condition"),
	DEFAULT_DELAY("Teleport.Delay.Default"),
	HOSTILEMOB_DELAY("Teleport.Delay.Hostile Mob.Delay"),
	TeleportGodDuration("Teleport.God Duration"),
	TeleportTimeOut("Request.Timeout"),
	TITLE("Title.Enable"),
	FADEIN_DURATION("Title.Fade In"),
	FADEOUT_DURATION("Title.Fade Out"),
	ACTIONBAR_ENABLE("Action Bar.Enable"),
	HOLOGRAM("Hologram.Enable"),
	SOUND_EFFECT("Sound.Enable"),
	PARTICLE_TYPE("Particle.Type"),
	PARTICLE_COLOR("Particle.Custom Color.Enable"),
	PARTICLE_COLOR_R("Particle.Custom Color.R"),
	PARTICLE_COLOR_G("Particle.Custom Color.G"),
	PARTICLE_COLOR_B("Particle.Custom Color.B"),
	HOME_TYPE("Home.Type"),
	WARP_TYPE("Warp.Type"),
	JSON("Request.JSON"),
	DEAD_SAVELOCATION("Teleport.Save Death Location"),
	TELEPORTPET_ENABLE("Teleport.Pet.Enable"),
	TELEPORTPET_RADIUS("Teleport.Pet.Radius");

	private final String path;
	private Object value;

	Settings(String path) {
		this.path = path;
	}

	/**
	 * PREFIX is stored colour-translated. ECON stays on while Main holds a Vault economy, so a
	 * reload keeps what Main set.
	 */
	public static void load() {
		ConfigFile config = YamlConfig.loadConfig("config.yml");
		for (Settings setting : values()) {
			setting.value = setting == PREFIX ? config.getColoredString(setting.path) : config.getValue(setting.path);
		}
		if (Main.getInstance().economy != null) {
			ECON.value = true;
		}
	}

	/**
	 * The value as text, or null when config.yml lacks the path.
	 */
	public String getValue() {
		return value == null ? null : String.valueOf(value);
	}

	public String getString() {
		return getValue();
	}

	public boolean getBoolean() {
		return Boolean.parseBoolean(getValue());
	}

	public boolean isEnabled() {
		return getBoolean();
	}

	/**
	 * A value that is not a number gives 0, and a fraction is cut, so 2.5 gives 2.
	 */
	public int getInt() {
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public int getIntValue() {
		return getInt();
	}

	public int getAmount() {
		return getInt();
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
