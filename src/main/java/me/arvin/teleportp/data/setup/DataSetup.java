package me.arvin.teleportp.data.setup;

import java.io.File;

import me.arvin.teleportp.Main;

public class DataSetup {

	/**
	 * Creates the folders that warp files and player files are written into.
	 */
	public static void setup() {
		new File(Main.getInstance().getDataFolder(), "Warps").mkdirs();
		new File(Main.getInstance().getDataFolder(), "PlayersData").mkdirs();
	}
}
