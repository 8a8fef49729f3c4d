package me.arvin.teleportp.menu.item;

import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.menu.event.ClickEvent;

/**
 * Closes the menu; its look is the CloseItem entry of item.yml.
 */
public class CloseItem extends MenuItem {

	public CloseItem() {
		super(YamlConfig.loadConfig("item.yml"), "CloseItem");
	}

	@Override
	public void onClick(ClickEvent event) {
		event.setWillClose(true);
	}
}
